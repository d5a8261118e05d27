/*
 * Sends three depot commands that each offer 5 dimensional fragments, the second ending in commit
 * and the third in abort, and expects the depot to report 5, then 10, and still 10 after the
 * abort.
 */
package net.welterio;

import static net.welterio.Game.assertEnds;
import static net.welterio.Game.run;

import java.util.List;

import org.junit.jupiter.api.Test;

class DepotTest {
    @Test
    void theDepotNestsInAnOpenTransaction() throws Exception {
        assertEnds(run(List.of("depot dimensionalroommod:dimensional_fragment 5", "depot dimensionalroommod:dimensional_fragment 5 commit",
                        "depot dimensionalroommod:dimensional_fragment 5 abort")),
                "Depot holds 5 dimensionalroommod:dimensional_fragment", "Depot holds 10 dimensionalroommod:dimensional_fragment",
                "Depot holds 10 dimensionalroommod:dimensional_fragment");
    }
}
