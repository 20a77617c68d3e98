/*
 * Keeps string values in files inside one directory, with each file named after the key's hash
 * code. Total bytes and file count are capped, and the least recently touched files are evicted
 * first. Instances are cached per directory and process id. put writes the file and then calls
 * recordFile, which counts the file and evicts older ones. get calls touchFile, reads the file,
 * and uses ExpiryCodec to drop an expired value or to strip the expiry header before returning it.
 */
package app.http.client;

import app.util.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileKeyValueStore {
	/**
	 * Keyed by the absolute directory path plus "_" and the process id, so each process gets its
	 * own instance per directory.
	 */
	public static Map<String,FileKeyValueStore> instances = new HashMap<String, FileKeyValueStore>();
	public SizeLimitedStore store;

	public FileKeyValueStore(File dir,long storeMaxSize,int maxCount){
		if (!dir.exists())
			if (!dir.mkdirs()) {
				throw new RuntimeException("can't make dirs in "
						+ dir.getAbsolutePath());
			}
		store = new SizeLimitedStore(dir,storeMaxSize,maxCount);
	}

	public static FileKeyValueStore open(File dir) {
		// 50,000,000 bytes, with no practical limit on the file count.
		long storeMaxSize = 50 * 1000 * 1000;
		int maxCount = Integer.MAX_VALUE;
		return openWithLimits(dir, storeMaxSize, maxCount);
	}

	/**
	 * Deletes the key's file through deleteEntry and returns whether File.delete succeeded; get
	 * uses it to drop expired values.
	 */
	public boolean hasEntry(String key) {
		return store.deleteEntry(key);
	}

	public static FileKeyValueStore openWithLimits(File dir,
			long storeMaxSize , final int storeMaxFileCount) {

		// A cached instance is returned as is, so the limits from the first call for a directory
		// stay in force and later limits are ignored.
		FileKeyValueStore fileKeyValueStore = instances.get(dir.getAbsoluteFile() + pidSuffix());
		if (null != fileKeyValueStore) {
			return fileKeyValueStore;
		} else {
			fileKeyValueStore = new FileKeyValueStore(dir, storeMaxSize, storeMaxFileCount);
			instances.put(dir.getAbsolutePath() + pidSuffix(), fileKeyValueStore);
			return fileKeyValueStore;
		}
	}

	public static String pidSuffix() {
		return "_" + android.os.Process.myPid();
	}

	public void put(String key, String value) {
		File file = store.resolveFile(key);
		// When a key is overwritten, its old size and count are taken off first, because
		// recordFile adds the new file back to both totals.
		if (file.exists()) {
			store.totalSize.addAndGet(-store.sizeOf(file));
			store.count.addAndGet(-1);
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file),1024);
			writer.write(value);
		} catch (IOException e) {

		} finally {
			try {
				if (null != writer) {
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {

			}
			// Runs even when the write failed, so whatever bytes reached the file are counted and
			// can trigger eviction.
			store.recordFile(file);
		}
	}
	public String get(String key) {
		// The key is marked as most recently used before the existence check.
		File file = store.touchFile(key);
		if (!file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		String valueStr = "";
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				// Lines are joined with no separator, so line breaks in a stored value are lost on
				// read.
				valueStr += tempString;
			}
			// An expired value is deleted and null is returned; otherwise the header, if any, is
			// cut off.
			if (ExpiryCodec.isExpired(valueStr)) {
				hasEntry(key);
				valueStr = null;
			} else {
				valueStr = ExpiryCodec.getValue(valueStr);
			}
		} catch (IOException e) {
			valueStr = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return valueStr;
	}
	

	/**
	 * Tracks total bytes, file count and a last-used time per file in memory, and evicts by the
	 * oldest time.
	 */
	public class SizeLimitedStore {
		public File dir;
		public final long maxSize;
		public final AtomicLong totalSize;
		public final int maxCount;
		public final AtomicInteger count;
		public final Map<File, Long> lastModified = Collections
				.synchronizedMap(new HashMap<File, Long>());

		public SizeLimitedStore(File dir, long storeMaxSize,
				int storeMaxFileCount) {
			this.dir = dir;
			this.maxSize = storeMaxSize;
			this.maxCount = storeMaxFileCount;
			totalSize = new AtomicLong();
			count = new AtomicInteger();
			// The scan runs on a thread pool, so the totals read zero until it finishes, and its
			// set calls replace any changes made in the meantime.
			loadExistingFiles();
		}

		public final boolean deleteEntry(String key) {
			return touchFile(key).delete();
		}
		public final void loadExistingFiles() {
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					File[] listFiles = dir.listFiles();
					if (listFiles != null) {
						int totalSizeOfFiles = 0;
						int totalCount = 0;
						for (File file : listFiles) {
							totalSizeOfFiles += sizeOf(file);
							totalCount++;
							lastModified.put(file, file.lastModified());
						}
						totalSize.set(totalSizeOfFiles);
						count.set(totalCount);
					}
				}
			});
		}

		public final void recordFile(File file) {
			int currentCount = count.get();
			// Each eviction lowers the count by one, whether or not a file was actually freed.
			while (currentCount + 1 > maxCount) {
				long sizeReleased = evictOldest();
				totalSize.addAndGet(-sizeReleased);
				currentCount = count.addAndGet(-1);
			}
			count.addAndGet(1);
			long fileSize = sizeOf(file);
			long currentSize = totalSize.get();
			// Example: with maxSize 100, a current total of 90 and a new 30-byte file, the oldest
			// files are evicted until total plus 30 is at most 100.
			while (currentSize + fileSize > maxSize) {
				long sizeReleased = evictOldest();
				currentSize = totalSize.addAndGet(-sizeReleased);
			}
			totalSize.addAndGet(fileSize);
			// The same time is written to disk and to the map, so a later directory scan finds the
			// same order.
			Long updateTime = System.currentTimeMillis();
			file.setLastModified(updateTime);
			lastModified.put(file, updateTime);
		}

		public final File touchFile(String key) {
			File file = resolveFile(key);
			Long updateTime = System.currentTimeMillis();
			file.setLastModified(updateTime);
			lastModified.put(file, updateTime);
			return file;
		}
		public final long sizeOf(File file) {
			return file.length();
		}
		public final File resolveFile(String key) {
			// Distinct keys with equal hash codes, such as "Aa" and "BB" (both 2112), share one
			// file.
			File tempFile = new File(dir, "" + key.hashCode());
			if (!tempFile.getParentFile().exists()) {
				tempFile.getParentFile().mkdirs();
			}
			return tempFile;
		}
		/**
		 * Returns the freed size, or 0 when nothing is tracked. The file is only dropped from
		 * tracking if the delete succeeds or the file no longer exists.
		 */
		public final long evictOldest() {
			if (lastModified.isEmpty()) {
				return 0;
			}
			File oldestFile = null;
			Long oldestLastModified = null;
			Set<Map.Entry<File, Long>> entries = lastModified.entrySet();
			// Iterating a synchronizedMap's entry set requires holding the map's own lock.
			synchronized (lastModified) {
				for (Map.Entry<File, Long> entry : entries) {
					if (oldestFile == null) {
						oldestFile = entry.getKey();
						oldestLastModified = entry.getValue();
					} else {
						Long lastValue = entry.getValue();
						if (lastValue < oldestLastModified) {
							oldestFile = entry.getKey();
							oldestLastModified = lastValue;
						}
					}
				}
			}
			// The size is read before the delete, because a deleted file reports a length of 0.
			long fileSize = sizeOf(oldestFile);
			if (oldestFile.delete() || !oldestFile.exists()) {
				lastModified.remove(oldestFile);
			}
			return fileSize;
		}
	}
	// 值可带过期头：13位毫秒时间戳，'-'，有效秒数，空格，之后为内容
	public static class ExpiryCodec {

		public static boolean isExpired(String content) {
			return ExpiryCodec.isExpiredString(content);
		}

		public static String getValue(String content) {
			String result = ExpiryCodec.stripHeader(content);

			return result;
		}

		public static boolean isExpiredBytes(byte[] bytes) {
			String[] fields = parseFields(bytes);
			if (fields != null && fields.length == 2) {
				String formatString = fields[0];
				// An all-zero timestamp becomes "", which fails to parse and counts as expired.
				while (formatString.startsWith("0")) {
					formatString = formatString.substring(1,
							formatString.length());
				}
				long timeStamp;
				long diff;
				try {
					timeStamp = Long.valueOf(formatString);
					diff = Long.valueOf(fields[1]);
				} catch (NumberFormatException e) {
					return true;
				}
				long current = System.currentTimeMillis();
				// The value is expired once now passes the timestamp plus the seconds times 1000;
				// for example, timestamp T with 60 seconds expires after T+60000 ms. Content
				// without a header never expires.
				if (current > (timeStamp + diff * 1000)) {
					return true;
				}
			}
			return false;
		}

		public static boolean isExpiredString(String content) {
			// getBytes uses the platform default charset; the header itself is ASCII.
			return isExpiredBytes(content.getBytes());
		}

		public static String[] parseFields(byte[] bytes) {
			if (ExpiryCodec.hasHeader(bytes)) {
				// Bytes 0 to 12 hold the timestamp, and bytes from 14 up to the first space hold
				// the seconds.
				String date = new String(copyRange(bytes, 0, 13));
				String diff = new String(
						copyRange(bytes, 14, indexOfChar(bytes, ' ')));

				String[] fields = new String[] { date, diff };

				return fields;
			}

			return null;
		}

		public static boolean hasHeader(byte[] bytes) {
			if (bytes == null || bytes.length <= 15) {
				return false;
			}
			// Needs more than 15 bytes, a '-' at index 13, and a first space after index 14, so
			// the seconds field is never empty.
			return (bytes[13] == '-') && (indexOfChar(bytes, ' ') > 14);
		}

		public static int indexOfChar(byte[] bytes, char charVal) {
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == charVal) {
					return i;
				}
			}

			return -1;
		}

		public static byte[] copyRange(byte[] bytes, int from, int to) {
			int length = to - from;
			if (length < 0) {
				throw new IllegalArgumentException(from + " > " + to);
			}

			byte[] resultBytes = new byte[length];

			System.arraycopy(bytes, from, resultBytes, 0,
					Math.min(bytes.length - from, length));

			return resultBytes;
		}

		public static String stripHeader(String input) {
			String result = input;

			if (input != null) {
				byte[] inputBytes = input.getBytes();

				if (ExpiryCodec.hasHeader(inputBytes)) {
					int index = input.indexOf(' ');
					result = input.substring(index + 1, result.length());
				}
			}

			return result;
		}
	}

}
