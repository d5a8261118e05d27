/*
 * Summons a visitor into the portal from Game.PORTAL and ticks the game to see when it is carried
 * to the room and back.
 */
package net.welterio;

import static net.welterio.Game.PORTAL;
import static net.welterio.Game.assertEnds;
import static net.welterio.Game.run;

import org.junit.jupiter.api.Test;

class TravelTest {
    @Test
    void fortyContactsCarryAnEntityToTheRoomAndItsCooldownBringsItBack() throws Exception {
        // From cell 2 65 0 the visitor is still riding after 39 ticks. The 40th tick puts it, no
        // longer riding, at 7.5 3.0 7.5 in the room's return portal, where it stays for 200 ticks
        // and is back within 140 more.
        assertEnds(run(PORTAL, "summon minecraft:overworld 20 65 20 horse", "summon minecraft:overworld 2.5 65 0.5 visitor horse",
                        "tick 39", "where visitor", "tick 1", "where visitor", "tick 200", "where visitor", "tick 140", "where visitor"),
                "Ticked 39", "visitor: riding, minecraft:overworld 2.5 65.0 0.5 yaw 0.0 pitch 0.0",
                "Ticked 1", "visitor: dimensionalroommod:rift_chamber 7.5 3.0 7.5 yaw 0.0 pitch 0.0",
                "Ticked 200", "visitor: dimensionalroommod:rift_chamber 7.5 3.0 7.5",
                "Ticked 140", "visitor: minecraft:overworld 2.5 65.0 0.5");
    }

    @Test
    void contactsLapseAfterMoreThanTenTicksAway() throws Exception {
        // 30 ticks in, 10 away and 10 back make 40 contacts, enough to cross.
        assertEnds(run(PORTAL, "summon minecraft:overworld 2.5 65 0.5 visitor", "tick 30", "summon minecraft:overworld 20 65 20 visitor", "tick 10",
                        "summon minecraft:overworld 2.5 65 0.5 visitor", "tick 10", "where visitor"),
                "visitor: dimensionalroommod:rift_chamber");
        // After 11 ticks away the count restarts, so 39 ticks leave the visitor in the overworld
        // and the 40th carries it.
        assertEnds(run(PORTAL, "summon minecraft:overworld 2.5 65 0.5 visitor", "tick 30", "summon minecraft:overworld 20 65 20 visitor", "tick 11",
                        "summon minecraft:overworld 2.5 65 0.5 visitor", "tick 39", "where visitor", "tick 1", "where visitor"),
                "visitor: minecraft:overworld", "Ticked 1", "visitor: dimensionalroommod:rift_chamber");
    }
}
