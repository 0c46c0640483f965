/*
 * Stores string values in files under one directory with an expiry time written into each file,
 * and hands out one instance per directory. put writes the deadline line followed by the value;
 * getAsString reads it back and drops it once the deadline has passed. A write or read that fails
 * with an IOException is treated as no cache.
 */
package com.belsarel.db;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，内容为 "过期时间(毫秒)\n值"；saveTime 以秒计
 */
public class ACache {

	/**
	 * Keyed by absolute path, so two File objects naming the same directory get the same instance.
	 */
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static synchronized ACache get(File cacheDir) {
		ACache cache = instances.get(cacheDir.getAbsolutePath());
		if (cache == null) {
			// The directory is created only when its instance is first made.
			cacheDir.mkdirs();
			cache = new ACache(cacheDir);
			instances.put(cacheDir.getAbsolutePath(), cache);
		}
		return cache;
	}

	public void put(String key, String value, int saveTime) {
		// The deadline is now plus saveTime seconds in milliseconds: saving at 1,000,000 ms with
		// saveTime 60 gives 1,060,000. The 1000L keeps the product in long, so a large saveTime
		// does not overflow int.
		String content = (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value;
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// 缓存写不进去时，下次照常走网络
		}
	}

	/** 没有或已过期时返回 null（过期的缓存会被删除） */
	public String getAsString(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			// Reads the whole file at once, so its length must fit in an int.
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			in.close();
			String content = new String(data, "UTF-8");
			int split = content.indexOf('\n');
			// Anything past the first newline is the value, so a value may itself contain
			// newlines.
			if (System.currentTimeMillis() > Long.parseLong(content.substring(0, split))) {
				file.delete();
				return null;
			}
			return content.substring(split + 1);
		} catch (IOException e) {
			return null;
		}
	}

	private File file(String key) {
		// The file name is the decimal hashCode of the key; for example key "a" gives the file
		// "97".
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}
