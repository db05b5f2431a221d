package plus.easydo.utils;

import cn.hutool.core.net.NetUtil;

/**
 * 雪花算法 核心
 * [0][0000000000000000000000000000000000000000 00000 00000 000000000000]
 * 首位置 0 ，无效位
 * 当前时间戳 - 起始时间毫秒 [41位]
 * 数据中心ID [5位] 0-31 最大的为31，不能再大
 * 机器ID [5位] 0-31 最大的为31，不能再大
 * 递增序列 [12位] 从 000000000000 到 111111111111 即 0-4095 这个范围是每台服务器每毫秒 N 次可执行的次数
 */

public class SnowFlakeUtil {

	/**
	 * 自定义起始毫秒时间戳 对应日期: 2020/11/3
	 */
	private static final long START_TIME_STAMP = 1604370284000L;

	/**
	 * 序列号长度 12位
	 */
	private static final long SEQUENCE_BIT = 12;

	/**
	 * 机器标识占用位数 5位
	 */
	private static final long MACHINE_BIT = 5;

	/**
	 * 数据中心占用位数 5位
	 */
	private static final long DATA_CENTER_BIT = 5;

	/**
	 * 数据中心最大值 11111
	 * ~( -1 << 5 ) 按位取反 11111
	 */
	private static final long MAX_DATACENTER_NUM = ~(-1L << DATA_CENTER_BIT);

	/**
	 * 机器标识最大值 11111
	 * ~( -1 << 5 ) 按位取反 11111
	 */
	private static final long MAX_MACHINE_NUM = ~(-1L << MACHINE_BIT);

	/**
	 * 序列号最大值 4095
	 * ~( -1 << 12 ) 按位取反 111111111111
	 */
	private static final long MAX_SEQUENCE = ~(-1L << SEQUENCE_BIT);

	/**
	 * 机器标识左移位数 12
	 */
	private static final long MACHINE_LEFT = SEQUENCE_BIT;

	/**
	 * 数据中心左移位数 17
	 */
	private static final long DATA_CENTER_LEFT = SEQUENCE_BIT + MACHINE_BIT;

	/**
	 * 时间毫秒数左移位数 22
	 */
	private static final long TIME_STAMP_LEFT = SEQUENCE_BIT + MACHINE_BIT + DATA_CENTER_BIT;

	/**
	 * 数据中心ID(0~31)
	 */
	private static long dataCenterId = 1L;

	/**
	 * 工作机器ID(0~31)
	 */
	private static long machineId = 0L;

	/**
	 * Built during class initialization, before the static block below runs, so the constructor
	 * writes 1 and 0 into the static ids; the block then replaces machineId, and that replaced
	 * value is the one nextId uses.
	 */
	private static final SnowFlakeUtil INSTANCE = new SnowFlakeUtil(dataCenterId, machineId);

	/**
	 * 用来获取当前机器ID
	 */
	static {
		machineId = NetUtil.ipv4ToLong(NetUtil.getLocalhostStr()) % 32;
	}

	/**
	 * 毫秒内序列
	 */
	private long sequence = 0L;

	/**
	 * 上次的毫秒时间戳
	 */
	private long lastTimeStamp = -1L;

	/**
	 * 构造函数 获取数据中心ID 和 机器ID
	 */
	public SnowFlakeUtil(long dataCenterId, long machineId) {
		if (dataCenterId > MAX_DATACENTER_NUM || dataCenterId < 0) {
			throw new IllegalArgumentException("数据中心ID 需要在0和31之间");
		}
		if (machineId > MAX_MACHINE_NUM || machineId < 0) {
			throw new IllegalArgumentException("机器标识 需要在0和31之间");
		}
		// These are static fields, so every instance shares one data center id and machine id, and
		// the last instance constructed sets both.
		SnowFlakeUtil.dataCenterId = dataCenterId;
		SnowFlakeUtil.machineId = machineId;
	}

	public static SnowFlakeUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * 获取下一个ID
	 */
	public synchronized long nextId() {
		long currTimeStamp = getTime();
		//当前时间戳小于上次生成的时间戳 系统时间改变
		if (currTimeStamp < lastTimeStamp) {
			// Any backward clock step fails the call instead of waiting, because reusing an
			// earlier millisecond could repeat an id.
			throw new RuntimeException("系统时间改变.  无法生成ID");
		}

		// The sequence is kept per instance and only resets when the millisecond changes, so two
		// instances with the same ids can return equal values.
		if (currTimeStamp == lastTimeStamp) {
			//同个毫秒内 序列号递增
			sequence = (sequence + 1) & MAX_SEQUENCE;
			//如果序列号超出当前毫秒最大值 那就返回下个毫秒去
			if (sequence == 0) {
				// The sequence wrapped to 0 after 4095 ids in one millisecond, so this spins until
				// the clock passes lastTimeStamp, and 0 then becomes the first sequence of that
				// new millisecond.
				currTimeStamp = getNextMill();
			}
		} else {
			//不同毫秒 序列号为0 开始顺序递增
			sequence = 0L;
		}
		lastTimeStamp = currTimeStamp;

		//返回拼凑的64位ID
		return (currTimeStamp - START_TIME_STAMP) << TIME_STAMP_LEFT
				| dataCenterId << DATA_CENTER_LEFT
				| machineId << MACHINE_LEFT
				| sequence;
	}

	/**
	 * 获取下一毫秒
	 */
	private long getNextMill() {
		long mill = getTime();
		while (mill <= lastTimeStamp) {
			mill = getTime();
		}
		return mill;
	}


	/**
	 * 获取当前毫秒时间戳
	 */
	private long getTime() {
		return System.currentTimeMillis();
	}


}
