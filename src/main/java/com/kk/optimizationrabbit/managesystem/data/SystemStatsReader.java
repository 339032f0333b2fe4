package com.kk.optimizationrabbit.managesystem.data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 从/proc读取进程的内存、CPU使用率和总内存
 */
public class SystemStatsReader {
	/** Clock ticks per second of the times in /proc/<pid>/stat (USER_HZ). */
	private static final int TICKS_PER_SECOND = 100;

	/**
	 * The resident memory (VmRSS) of the process in KB; 0 when it cannot be read.
	 */
	public long getMemory(int pid) {
		return readKb("/proc/" + pid + "/status", "VmRSS:");
	}

	/**
	 * The process's CPU share since it started, in hundredths of a percent (1234 is 12.34%):
	 * its user and system ticks over the ticks elapsed since its start. 0 when it cannot be read.
	 */
	public int getProcessCpuUsage(int pid) {
		try {
			String stat = readLine("/proc/" + pid + "/stat");
			// The fields after the command name, which is in parentheses and may hold spaces;
			// index 0 is the state (field 3), so utime, stime and starttime are 11, 12 and 19.
			String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
			// utime plus stime, both in clock ticks.
			long cpuTicks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
			long startTicks = Long.parseLong(fields[19]);
			// The first field of /proc/uptime is seconds since boot, with decimals.
			double uptime = Double.parseDouble(readLine("/proc/uptime").split(" ")[0]);
			// For example, an uptime of 500.25 s is 50025 ticks; with a start at tick 40025, 10000
			// ticks have elapsed.
			long elapsedTicks = (long) (uptime * TICKS_PER_SECOND) - startTicks;
			// A process started in this very tick would otherwise divide by zero.
			if (elapsedTicks <= 0) {
				return 0;
			}
			// Multiplies before dividing, so integer division keeps two decimals: 1234 busy ticks
			// * 10000 / 10000 = 1234, that is 12.34%.
			return (int) (cpuTicks * 10000 / elapsedTicks);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The phone's total memory (MemTotal) in KB; 0 when it cannot be read.
	 */
	public static long getTotalMemory() {
		return readKb("/proc/meminfo", "MemTotal:");
	}

	/**
	 * Returns on the first line that starts with the key. A missing key or an unreadable file
	 * gives 0.
	 */
	private static long readKb(String path, String key) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(key)) {
						// e.g. "VmRSS:	   12345 kB"
						return Long.parseLong(line.substring(key.length()).trim().split("\\s+")[0]);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// no such process any more
		}
		return 0;
	}

	/**
	 * Only the first line is read; stat and uptime hold a single line each.
	 */
	private static String readLine(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			return reader.readLine();
		} finally {
			reader.close();
		}
	}
}
