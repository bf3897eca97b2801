package com.calmeto.dev.core;

import com.calmeto.dev.fs.FieldStruct;
import com.calmeto.dev.urtu.DevDataUrtu;
import com.calmeto.dev.urtu.DevUrtu;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;

import misc.Log;

/**
 * Holds loaded protocols and driver classes in static maps shared by the whole process.
 */
public class DevMgr {
	// devcode - Dev
	public static final ConcurrentHashMap<Integer, Dev> devs = new ConcurrentHashMap<>();
	
	public static final ConcurrentHashMap<String, Class<DevUrtu>> devurtu = new ConcurrentHashMap<>();
	public static final ConcurrentHashMap<String, Class<DevDataUrtu>> devdataurtu = new ConcurrentHashMap<>();
	
	
	
	/***
	 * init device module<p>
	 * 
	 * Load the field structs and URTU dev-drivers, then scan the device protocol dir and load it.<br/>
	 * ### if userloader is false, default device-driver dir is: $CLASSPATH/com/calmeto/dev/urtu.<br/>
	 * @param url devices dir
	 * @param loader class loader used to load the extended field structs and dev-drivers.
	 * @param userloader true - using the context url classloader to load default drivers, else using app`s classes, the value is also passed to FieldStruct.loadDefault().
	 * @param fieldcheck passed to FieldStruct.setCheckField().
	 * @return true - successfully, false - failed.
	 */	
	public static final boolean init(String url, URLClassLoader loader, boolean userloader, boolean fieldcheck) {
		//load fs
		if (!FieldStruct.loadDefault(userloader)) 
			return false;		
		// Defaults load before the extensions, so an extension class of the same name replaces the
		// default entry.
		if (!loadDefaultUrtuDev(userloader))
			return false;

		if (!FieldStruct.loadNewFs(loader, true))
			return false;
		if (!loadNewUrtuDev(loader, true))
			return false;		
		
		FieldStruct.setCheckField(fieldcheck);
		
		// Protocols are parsed after field structs are registered, since field parsing resolves
		// struct names.
		ArrayList<Dev> plugins = DevLoader.load(url);		
		if (null == plugins)	// load failed
			return false;
		plugins.forEach(p -> {
			// A later protocol with the same devcode replaces the earlier one.
			DevMgr.devs.put(p.devcode, p);
			if (Log.isTrace())
				Log.trace("load device protocol successfully, devcode: %04X", p.devcode);
		});
		return true;
	}
	
	
	
	/***
	 * load default dev-driver, from the context classloader if userloader is true, else from the path: $CLASSPATH/com/calmeto/dev/urtu/<br/>
	 */
	public static final boolean loadDefaultUrtuDev(boolean userloader) {
		// With userloader the context class loader must be a URLClassLoader, or the cast throws.
		if (userloader)
			return loadNewUrtuDev((URLClassLoader)Thread.currentThread().getContextClassLoader(), false);
		else
			return loadDefaultUrtuDevFromClass();
	
	}
	
	/***
	 * load device dev-driver classes from jars; if check is true, only jars named libdevicex-* are used.<br/>
	 */
	public static final boolean loadNewUrtuDev(URLClassLoader loader, boolean check) {
		try {
			String pkg = "com.calmeto.dev.urtu";
			String pathtmp = pkg.replace('.', '/');
			Enumeration<URL> urls = loader.findResources(pathtmp);
			
			while(urls.hasMoreElements()) {
				URL url = urls.nextElement();
				// Only jar resources are scanned; with check, only jars whose URL contains
				// "libdevicex-".
				if ("jar".equals(url.getProtocol()) && (!check || url.toString().indexOf("libdevicex-") >= 0)) {
					JarURLConnection conn = (JarURLConnection)url.openConnection();
					Enumeration<JarEntry> entrys = conn.getJarFile().entries();
						
					while (entrys.hasMoreElements()) {
						JarEntry jarEnt = entrys.nextElement();
						String ent = jarEnt.getName();
						if (ent.indexOf(pathtmp + "/Dev") == 0) {
							// The regex "." in ".class" matches any character; class names are
							// keyed by full name.
							Class<?> cls = loader.loadClass(ent.replaceAll(".class", "").replace('/', '.'));
							// Only direct subclasses count; deeper subclasses of either base are
							// ignored.
							if (cls.getSuperclass().getName().equals(DevUrtu.class.getName())) {
								devurtu.put(cls.getName(), (Class<DevUrtu>)cls);
								if (check && Log.isInfo())
									Log.info("got a URTU dev class: %s", cls.getName());
							} else if (cls.getSuperclass().getName().equals(DevDataUrtu.class.getName())) {
								devdataurtu.put(cls.getName(), (Class<DevDataUrtu>)cls);
								if (check && Log.isInfo())
									Log.info("got a URTU dev-data class: %s", cls.getName());
							}
						}	
					}
					
				}
			} 
		} catch (Exception e) {
			if (Log.isError())
				Log.error("%s", Log.trace(e));	
			return false;
		}
		
		return true;
	}
	
	
	@SuppressWarnings("unchecked")
	private static final boolean loadDefaultUrtuDevFromClass() {
		try {
			String pkg = "com.calmeto.dev.urtu";
			String pathtmp = pkg.replace('.', '/');
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(pathtmp);
			// Only the first matching classpath location is scanned, and it must be a directory.
			if (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().indexOf("Dev") != 0)
						continue;
					Class<?> cls = Class.forName(pkg + "." + files[i].getName().replaceAll(".class", ""));
					if (cls.getSuperclass().getName().equals(DevUrtu.class.getName()))
						devurtu.put(cls.getName(), (Class<DevUrtu>)cls);
					else if (cls.getSuperclass().getName().equals(DevDataUrtu.class.getName()))
						devdataurtu.put(cls.getName(), (Class<DevDataUrtu>)cls);
				}	
			}
		} catch (Exception e) {
			if (Log.isError())
				Log.error("%s", Log.trace(e));	
			return false;
		}
		
		return true;
	}
	
	
	
	/***
	 * return device vendor name.
	 * 
	 * @param devcode devcode
	 * @param langx i18n uid
	 * @return null - devcode is not exists.
	 * @see Dev
	 */
	public static final String getDeviceVendor(int devcode, DevProtocol.I18nSupport langx) {
		Dev plugin = DevMgr.devs.get(devcode);
		// Returns null for an unknown devcode.
		return plugin == null ? null : plugin.vendor_i18n[langx.ordinal()];
	}
	
	
	/***
	 * return device vendor name by vendor.
	 * 
	 * @param vendor vendor
	 * @param langx i18n uid
	 * @return the given vendor if it is not exists.
	 * @see Dev
	 */
	public static final String getDeviceVendor(String vendor, DevProtocol.I18nSupport langx) {
		for (Dev dev : devs.values()) {
			if (dev.vendor.equals(vendor)) {
				vendor = dev.vendor_i18n[langx.ordinal()];
				break;
			}
		}
		// The first device with a matching vendor wins; an unknown vendor is returned unchanged.
		return vendor;
	}
}
