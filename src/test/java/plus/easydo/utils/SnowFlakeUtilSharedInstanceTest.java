package plus.easydo.utils;

import cn.hutool.core.net.NetUtil;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Kept apart from SnowFlakeUtilTest, and run in a JVM of its own (see pom.xml), because every
 * constructor call rewrites the static ids that the shared instance uses.
 */
class SnowFlakeUtilSharedInstanceTest {

    /**
     * Data center sits in bits 17 to 21 and machine in bits 12 to 16, five bits each, so masking
     * with 31 reads one field.
     */
    @Test
    void sharedInstanceGivesRisingIdsOfDataCenterOneAndThisHost() {
        long first = SnowFlakeUtil.getInstance().nextId();
        long second = SnowFlakeUtil.getInstance().nextId();
        assertTrue(second > first);
        assertEquals(1, (second >> 17) & 31);
        assertEquals(NetUtil.ipv4ToLong(NetUtil.getLocalhostStr()) % 32, (second >> 12) & 31);
    }
}
