package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevLoader;
import com.calmeto.dev.core.DevMgr;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import misc.Log;
import misc.Misc;

import org.dom4j.Element;

/**
 * Builds a DevUrtu from its XML description. Any missing required node or class yields null.
 * Exceptions are logged and also yield null, including a <vendor> without a <desc> child.
 */
public class DevUrtuLoader {
	
	public static final DevUrtu parseDev(final Element root, final int devcode, final DevProtocol.ProType protype) {
		DevUrtu dev = null;
		
		try {
			// do some basic check
			final Element nodeVendor = root.element("vendor");
			if(nodeVendor == null) {
				if(Log.isError()) {
					Log.error("not found <vendor> node: %s", root.asXML());
				}
				return null;
			}
			
			//get vendor name
			final String vendor = Misc.trim(nodeVendor.attributeValue("name"));
			if(vendor == null) {
				if(Log.isError()) {
					Log.error("missing required field(name) for <vendor> node: %s", nodeVendor.asXML());
				}
				return null;
			}
			
			//load vendor i18n if there has <i18n> node
			final String[] vendor_i18n = DevLoader.parseI18n(nodeVendor.element("i18n"));
			if(vendor_i18n == null) {
				if(Log.isError()) {
					Log.error("missing required node(<i18n>) for <vendor> node: %s", nodeVendor.asXML());
				}
				return null;
			}
			
			//load vendor description i18n if there has <vendor><desc><i18n> node
			final String[] vendor_desc_i18n = DevLoader.parseI18n(nodeVendor.element("desc").element("i18n"));
			if(vendor_desc_i18n == null) {
				if(Log.isError()) {
					Log.error("missing required node(<i18n>) for <vendor><desc> node: %s", nodeVendor.asXML());
				}
				return null;
			}
			
			final Element nodeUrtu = root.element("urtu");
			// The dev and dat attributes name implementation classes registered in DevMgr. Both
			// must resolve before an instance is created.
			final Class<DevUrtu> clsDev = DevMgr.devurtu.get( nodeUrtu.attributeValue("dev") );
			final Class<DevDataUrtu> clsDat = DevMgr.devdataurtu.get( nodeUrtu.attributeValue("dat") );
			if(clsDev == null) {
				if(Log.isError()) {
					Log.error("can not found DevUrtu implement class, element: %s", nodeUrtu.asXML());
				}
				return null;
			}
			else if(clsDat == null) {
				if(Log.isError()) {
					Log.error("can not found DevDataUrtu implement class, element: %s", nodeUrtu.asXML());
				}
				return null;
			}
			
			//construct the DevUrtu object
			dev = clsDev.newInstance();
			
			// Multi-register writes are on unless the attribute is exactly "false", so a missing
			// attribute enables them.
			dev.writeMultiReg = !"false".equals( root.attributeValue("writeMultiReg") );
			
			//parse the phase attr
			dev.phase = Misc.trim( nodeVendor.attributeValue("phase") );
			// A missing phase attribute becomes "none", so phase is never null after loading.
			dev.phase = dev.phase == null ? "none" : dev.phase;
			
			//parse the vcode attr
			final String[] vcodes = Misc.parseStrArr( Misc.trim( nodeVendor.attributeValue("vcode") ) );
			for(int i = 0; vcodes != null && i < vcodes.length; ++i) {
				dev.vcode.add( vcodes[i] );
			}
			
			//backup the vendor code and set the others props
			dev.devcode = devcode;
			dev.vendor = vendor;
			dev.vendor_i18n = vendor_i18n;
			dev.vendor_desc_i18n = vendor_desc_i18n;
			dev.protype = protype;
			dev.devcls = nodeUrtu.attributeValue("dev");
			dev.datcls = nodeUrtu.attributeValue("dat");
			
			//do the protype spec parse
			if(!parseDevProtype(dev, new AtomicInteger(0), nodeUrtu)) {
				return null;
			}
			
			//load the write only things
			if(!loadWriteOnly( dev, root.element("writeonly") )) {
				return null;
			}
		}
		catch(Exception e) {
			if(Log.isError()) {
				Log.error("%s", Log.trace(e));
			}
			
			return null;
		}
		
		return dev;
	}
	
	/**
	 * Assigns each field its byte offset in the joined record and its register index within its
	 * segment. Fails if there are no segments or a segment has no fields.
	 */
	private static final boolean parseDevProtype(final DevUrtu dev, final AtomicInteger seek, final Element root) {
		//load the <segment> nodes
		final List<Element> segments = root.elements("segment");
		if(segments == null || segments.size() < 1) {
			if(Log.isError()) {
				Log.error("no segment in node: %s", root.asXML());
			}
			return false;
		}
		
		//load fields from <segment><field>
		dev.seg = new UrtuSegment[segments.size()];
		
		for(int segid = 0; segid < segments.size(); ++segid) {
			//check the node struct and parse the field
			final Element nodeSegment = segments.get(segid);

			final UrtuSegment segment = new UrtuSegment();
			dev.seg[segid] = segment;
			
			final List<Element> fields = nodeSegment.elements("field");
			if(fields == null || fields.size() < 1) {
				if(Log.isError()) {
					Log.error("no fields in <segment> node: %s", nodeSegment.asXML());
				}
				return false;
			}
			
			segment.field = new Field[fields.size()];
			// The bit count restarts for each segment, but seek does not. For example, fields of
			// 16, 8 and 8 bits get seeks 0, 2 and 3.
			int bits = 0;
			
			for(int fieldid = 0; fieldid < fields.size(); ++fieldid) {
				//get the field node
				final Element field = fields.get(fieldid);
				
				//parse the field node
				segment.field[fieldid] = DevLoader.parseField(dev, field, DevProtocol.RegsArea.URTU, segid, fieldid, bits / (Short.SIZE));
				if(segment.field[fieldid] == null) {
					return false;
				}
				
				//set the bytes seek and adjust bits to next input, and adjust seek to know how many bytes we required
				segment.field[fieldid].seek = seek.get();
				// Only whole bytes crossed are added. Two 4-bit fields in a row add 0 and then 1,
				// so both share one byte.
				final int s = bits / Byte.SIZE;
				bits += segment.field[fieldid].struct.bits();
				final int e = bits / Byte.SIZE;
				seek.addAndGet(e - s);
			}
		}
		
		return true;
	}
	
	/**
	 * An absent <writeonly> node is allowed and leaves wo unset. A present but empty one is an
	 * error.
	 */
	private static final boolean loadWriteOnly(final DevUrtu dev, final Element writeonly) {
		if(writeonly == null) {
			//write only spec not configurated
			return true;
		}
		
		//load the <segment> nodes
		final List<Element> segments = writeonly.elements("segment");
		if(segments == null || segments.size() < 1) {
			if(Log.isError()) {
				Log.error("no segment in <writeonly> node: %s", writeonly.asXML());
			}
			return false;
		}
		
		// Write-only fields get their own offset space, starting at 0 and separate from the read
		// segments.
		final AtomicInteger seek = new AtomicInteger(0);
		
		//load fields from <segment><field>
		dev.wo = new UrtuSegment[segments.size()];
		
		for(int segid = 0; segid < segments.size(); ++segid) {
			//check the node struct and parse the field
			final Element nodeSegment = segments.get(segid);

			final UrtuSegment segment = new UrtuSegment();
			dev.wo[segid] = segment;
			
			final List<Element> fields = nodeSegment.elements("field");
			if(fields == null || fields.size() < 1) {
				if(Log.isError()) {
					Log.error("no fields in <segment> node: %s", nodeSegment.asXML());
				}
				return false;
			}
			
			segment.field = new Field[fields.size()];
			int bits = 0;
			int s = 0;
			int e = 0;
			for(int fieldid = 0; fieldid < fields.size(); ++fieldid) {
				//get the field node
				final Element field = fields.get(fieldid);
				
				//parse the field node
				segment.field[fieldid] = DevLoader.parseField(dev, field, DevProtocol.RegsArea.WRITEONLY, segid, fieldid, bits / (Short.SIZE));
				if(segment.field[fieldid] == null) {
					return false;
				}
				
				//set the bytes seek and adjust bits to next input, and adjust seek to know how many bytes we required
				segment.field[fieldid].seek = seek.get();
				s = bits / Byte.SIZE;
				bits += segment.field[fieldid].struct.bits();
				e = bits / Byte.SIZE;
				seek.addAndGet(e - s);
				
				//mark the field as controllable if the id assigned
				if(segment.field[fieldid].id != null) {
					segment.field[fieldid].rw = true;
				}
			}
		}
		
		return true;
	}
	
}
