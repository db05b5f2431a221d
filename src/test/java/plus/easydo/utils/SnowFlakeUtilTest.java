/*
 * Checks that ids from SnowFlakeUtil carry the constructor's data-center and machine numbers, that
 * numbers outside 0 to 31 are refused with fixed messages, and that ids from one generator
 * strictly rise.
 */
package plus.easydo.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SnowFlakeUtilTest {

    @Test
    void idsCarryTheChosenDataCenterAndMachine() {
        long id = new SnowFlakeUtil(0, 31).nextId();
        // Shifting right by 17, then by 12, and masking with 31 reads the five-bit data-center
        // field and then the five-bit machine field; machine 31 sets all five of its bits.
        assertEquals(0, (id >> 17) & 31);
        assertEquals(31, (id >> 12) & 31);
    }

    @Test
    void idsOutsideZeroToThirtyOneAreRefused() {
        String dataCenter = "数据中心ID 需要在0和31之间";
        String machine = "机器标识 需要在0和31之间";
        // The messages are compared exactly, so the constructor's wording must stay as written.
        assertEquals(dataCenter, assertThrows(IllegalArgumentException.class, () -> new SnowFlakeUtil(32, 0)).getMessage());
        assertEquals(dataCenter, assertThrows(IllegalArgumentException.class, () -> new SnowFlakeUtil(-1, 0)).getMessage());
        assertEquals(machine, assertThrows(IllegalArgumentException.class, () -> new SnowFlakeUtil(0, 32)).getMessage());
        assertEquals(machine, assertThrows(IllegalArgumentException.class, () -> new SnowFlakeUtil(0, -1)).getMessage());
    }

    @Test
    void idsKeepRisingWhenTheSequenceWrapsWithinAMillisecond() {
        SnowFlakeUtil generator = new SnowFlakeUtil(0, 0);
        long previous = generator.nextId();
        // 10,000 calls go past the 4096 values that the twelve bits below the machine field can
        // hold, so the sequence has to wrap while ids keep rising.
        for (int i = 0; i < 10_000; i++) {
            long id = generator.nextId();
            assertTrue(id > previous);
            previous = id;
        }
    }
}
