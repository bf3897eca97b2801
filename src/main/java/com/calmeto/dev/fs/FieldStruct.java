/*
 * Base type and registry for field codecs. Each subclass named Fs_<key> turns bytes at a position
 * into a value with decode, turns a string back into bytes with encode, and reports the width it
 * was built with through bits. Classes reach the shared static map fs through putCls. That happens
 * either when loadNewFs scans jar entries under the package path of a URLClassLoader, or when
 * loadDefaultFsFromClass lists the package directory. parse then creates a fresh instance by key,
 * so a lookup only succeeds after one of the loaders has run.
 */
package com.calmeto.dev.fs;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import misc.Log;
import misc.Misc;

public class FieldStruct
{
	/**
	 * Fs_ascii_string reads this flag to choose between returning null and an "err:" hex text for
	 * bad input; it is static, so setCheckField changes it for every instance at once.
	 */
	public static boolean checkField = true;
	/**
	 * Maps the key (the class name after ".Fs_") to the class; putCls replaces any earlier class
	 * with the same key, so the last load wins.
	 */
	public static final ConcurrentHashMap<String, Class<FieldStruct>> fs = new ConcurrentHashMap<String, Class<FieldStruct>>();
	protected String desc = null;
	protected int bits = 0;

	public FieldStruct(int bits)
	{
		String clsName = this.getClass().getName();
		// desc is the class name after ".Fs_", so com.calmeto.dev.fs.Fs_bcd_string gives
		// "bcd_string". This is the same key that putCls uses.
		desc = clsName.substring(clsName.indexOf(".Fs_") + 4, clsName.length());
		this.bits = bits;
	}

	public int bits()
	{
		return bits;
	}

	public boolean isEnum()
	{
		return (this.getClass().getName().indexOf("Fs_enum") >= 0);
	}

	public static final void setCheckField(boolean check)
	{
		checkField = check;
	}

	public Object decode(byte[] data, int pos)
	{
		return null;
	}

	public byte[] encode(String input)
	{
		return null;
	}

	/**
	 * Returns null for a null or unregistered key. newInstance needs a public no-argument
	 * constructor, so for a registered class without one it throws, and the caught exception also
	 * yields null.
	 */
	public static final FieldStruct parse(String type)
	{
		FieldStruct struct = null;

		if (type == null)
			return null;

		try {

			Class<FieldStruct> cls = fs.get(type);
			if (cls != null)
				struct = cls.newInstance();
		}
		catch (Exception e) {

			if (Log.isDebug())
				Log.debug("%s", Log.trace(e));

			return null;
		}

		return struct;
	}

	public int seekbit()
	{
		return 0;
	}

	/**
	 * With true the thread's context class loader is cast to URLClassLoader outside any try, so a
	 * loader of another type throws here; with false the package directory is listed instead.
	 */
	public static final boolean loadDefault(boolean use_class_loader)
	{
		return (use_class_loader ? loadNewFs((URLClassLoader) Thread.currentThread().getContextClassLoader(), false) : loadDefaultFsFromClass());
	}

	/**
	 * Any exception, such as a class that fails to load, ends the scan and returns false, and
	 * classes already put stay registered. A class rejected by putCls is only logged, and the scan
	 * goes on.
	 */
	public static final boolean loadNewFs(URLClassLoader loader, boolean dex_only)
	{
		try {

			String packageName = "com.calmeto.dev.fs";
			String packageNameDir = packageName.replace('.', '/');

			Enumeration<URL> dirs = loader.getResources(packageNameDir);
			while (dirs.hasMoreElements()) {

				URL url = dirs.nextElement();

				if ("jar".equals(url.getProtocol())) {

					if (dex_only && (url.toString().indexOf("libdevicex-") < 0))
						continue;

					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();

					Enumeration<JarEntry> enumeration = jar.entries();
					while (enumeration.hasMoreElements()) {

						String clsName = enumeration.nextElement().getName();

						// The entry name must start with the package path plus "/Fs_". For
						// example, "com/calmeto/dev/fs/Fs_bit.class" becomes
						// "com.calmeto.dev.fs.Fs_bit".
						if (clsName.indexOf(packageNameDir + "/Fs_") == 0) {

							Class cls = Misc.loadClass(loader, clsName.replaceAll(".class", "").replace('/', '.'), FieldStruct.class);

							if (dex_only && Log.isInfo())
								Log.info("got a new FieldStruct, cls: %s", cls.getName());

							putCls(cls);
						}
					}
				}
			}
		}
		catch (Exception e) {

			if (Log.isError())
				Log.error("%s", Log.trace(e));

			return false;
		}

		return true;
	}

	private static final boolean loadDefaultFsFromClass()
	{
		try {
			String packageName = "com.calmeto.dev.fs";
			String packageDirName = packageName.replace('.', '/');

			Enumeration<URL> dirs = Thread.currentThread().getContextClassLoader().getResources(packageDirName);
			// Only the first resource URL is used, and it must name a directory: for a jar URL
			// listFiles gives null, the loop throws, and the catch returns false.
			if (dirs.hasMoreElements()) {
				URL url = dirs.nextElement();

				String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
				File dir = new File(filePath);
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {

					if (files[i].getName().indexOf("Fs_") == 0)
						putCls((Class<FieldStruct>) Class.forName(packageName + '.' + files[i].getName().replaceAll(".class", "")));
				}
			}
		}
		catch (Exception e) {

			if (Log.isError())
				Log.error("%s", Log.trace(e));

			return false;
		}

		return true;
	}

	public static final boolean putCls(Class<FieldStruct> cls)
	{
		String clsName = cls.getName();

		// Only direct subclasses pass; a class extending another Fs_ type is rejected.
		if (!FieldStruct.class.getName().equals(cls.getSuperclass().getName())) {

			if (Log.isError())
				Log.error("it`s a unexpected FileStruct class: %s", clsName);

			return false;
		}

		Constructor<?>[] c = cls.getConstructors();
		if (c.length < 1) {

			if (Log.isError())
				Log.error("it`s a unexpected FileStruct class: %s", clsName);

			return false;
		}

		// These string types must take one argument (a length), Fs_bit and Fs_enum_bit two, and
		// every other type none. Only c[0] is checked, and getConstructors returns constructors in
		// no set order, so with several public constructors the result depends on which comes
		// first.
		if (Fs_string.class.getName().equals(cls.getName())
		|| Fs_string_hex.class.getName().equals(cls.getName())
		|| Fs_double_string.class.getName().equals(cls.getName())
		|| Fs_bcd_string.class.getName().equals(cls.getName())
		|| Fs_int_string.class.getName().equals(cls.getName())
		|| Fs_ascii_string.class.getName().equals(cls.getName())) {

			if (c[0].getParameterCount() != 1) {
				if (Log.isError())
					Log.error("it`s a unexpected FileStruct class: %s", clsName);
				return false;
			}
		}
		else if (Fs_bit.class.getName().equals(cls.getName())
		|| Fs_enum_bit.class.getName().equals(cls.getName())) {

			if (c[0].getParameterCount() != 2) {
				if (Log.isError())
					Log.error("it`s a unexpected FileStruct class: %s", clsName);
				return false;
			}
		}
		else {

			if (c[0].getParameterCount() != 0) {
				if (Log.isError())
					Log.error("it`s a unexpected FileStruct class: %s", clsName);
				return false;
			}
		}

		String key = clsName.substring(clsName.indexOf(".Fs_") + 4, clsName.length());

		fs.put(key, cls);

		if (Log.isTrace())
			Log.trace("load a FieldStruct class successfully, cls: %s, key: %s", clsName, key);

		return true;
	}

	public String toString()
	{
		return desc;
	}
}
