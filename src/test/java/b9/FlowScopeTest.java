/*
 * Checks FlowScope.flowScope from Java by calling it inside runBlocking with the continuation that
 * runBlocking supplies. The first case expects the block to run in a scope whose job is a child of
 * the runBlocking job. The second expects an exception thrown by the block to leave runBlocking as
 * the very same instance.
 */
package b9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Test;

public class FlowScopeTest {

    @Test
    public void runsTheBlockInAChildScope() throws Exception {
        Object value = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            Job parent = JobKt.getJob(scope.getCoroutineContext());
            // The block returns a string naming the outcome, so the check can be asserted outside
            // the coroutine.
            return FlowScope.flowScope((CoroutineScope child, Object c) -> SequencesKt.toList(parent.getChildren())
                    .contains(JobKt.getJob(child.getCoroutineContext())) ? "child scope" : "other scope", continuation);
        });
        assertEquals("child scope", value);

        IllegalStateException failure = new IllegalStateException("flow failed");
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowScope.flowScope((child, c) -> {
                        throw failure;
                    }, continuation));
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
    }
}
