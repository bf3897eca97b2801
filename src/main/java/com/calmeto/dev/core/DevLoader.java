package com.calmeto.dev.core;

import com.calmeto.dev.fs.FieldStruct;
import com.calmeto.dev.fs.Fs_ascii_string;
import com.calmeto.dev.fs.Fs_bcd_string;
import com.calmeto.dev.fs.Fs_bit;
import com.calmeto.dev.fs.Fs_double_string;
import com.calmeto.dev.fs.Fs_enum_bit;
import com.calmeto.dev.fs.Fs_int_string;
import com.calmeto.dev.fs.Fs_string;
import com.calmeto.dev.fs.Fs_string_hex;
import com.calmeto.dev.rtu.DevRtuLoader;
import com.calmeto.dev.urtu.DevUrtuLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import misc.Log;
import misc.Misc;
import misc.Net;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/***
 * deal with device protocol
 * @see Dev
 *
 */
public class DevLoader {
	/***
	 * load device protocol from path.
	 * 
	 * @param dir device protocol dir, only *.xml files will be parsed. 
	 * @return null - load failed, else the loaded devices
	 * @see Dev
	 */
	public static final ArrayList<Dev> load(String dir) {		
		try {
			// The filter accepts only names ending in ".xml" with at least one character before
			// it; a bare ".xml" is skipped.
			File[] files = new File(dir).listFiles(f -> f.getName().endsWith(".xml") && f.getName().length() > 4);
			if (null == files || files.length < 1)
				return null;
			
			ArrayList<Dev> plugins = new ArrayList<>();
			for (int i = 0; i < files.length; i++) {
				Dev dev = parseDev(files[i]);
				if (dev == null) {
					if (Log.isError())
						Log.error("parse device protocol failed: %s", files[i].getAbsolutePath());					
					// One bad file fails the whole load, so no partial device set is ever
					// returned.
					return null;	
				}				
				plugins.add(dev);
			}
			// Unreachable as empty after the file check, but an empty result is still reported as
			// failure.
			return plugins.size() < 1 ? null : plugins;
		} catch (Exception e) {
			if (Log.isError())
				Log.error("%s", Log.trace(e));
			return null;
		}
	}
	
	
	/***
	 * parse device protocol file(*.xml).<br/>
	 * 
	 * @param file device protocol file(*.xml)
	 * @return device, null - parse error
	 * @see Dev
	 */ 
	public static final Dev parseDev(String file) {
		return parseDev(new File(file));
	}
	
	
	/***
	 * parse device protocol file(*.xml).<br/>
	 * the devcode is taken from the hex file name without the ".xml" suffix.<br/>
	 * 
	 * @param file device protocol file(*.xml)
	 * @return device, null - parse error
	 * @see Dev
	 */
	public static final Dev parseDev(File file) {
		try {
			Element xml = new SAXReader().read(file).getRootElement();
			// The file name minus its last four characters is read as hex, e.g. "0A12.xml" gives
			// devcode 0x0A12 = 2578; a name that is not hex throws and ends in null.
			int devcode = Net.short2int(Net.hex2short(file.getName().substring(0, file.getName().length() - 4)));
			DevProtocol.ProType protype = DevProtocol.ProType.parse(xml.attributeValue("protype"));
			if (protype == null) {
				if (Log.isError())
					Log.error("it`s an unexpected protype: %s", xml.attributeValue("protype"));
				return null;
			}
			// Only URTU goes to the URTU loader; every other parsed protype is handled by the RTU
			// loader.
			return protype == DevProtocol.ProType.URTU ? DevUrtuLoader.parseDev(xml, devcode, protype) : DevRtuLoader.parseDev(xml, devcode, protype);
		} catch (Exception e) {
			if (Log.isError())
				Log.error("%s", Log.trace(e));
			return null;
		}
	}
	
	
	/***
	 * parse a device protocol field.<br/>
	 * 
	 * @param plugin plugin
	 * @param xml xml field(field node)
	 * @param rtype regsarea type
	 * @param rainx regsarea index in plugin
	 * @param finx field index in regsarea
	 * @param ofst field offset
	 * @return Field, null - parse error
	 * @see Field
	 */
	public static final Field parseField(Dev plugin, Element xml, DevProtocol.RegsArea rtype, int rainx, int finx, int ofst) {
		// Fields are built in order and registered into plugin maps as they go, so a later failure
		// can leave earlier optional or charts entries in the plugin.
		Field fld = new Field();
		fld.indx = finx;
		fld.ofst = ofst;
		fld.rw = "true".equals(xml.attributeValue("rw"));
		String opt_eq = Misc.trim(xml.attributeValue("optional"));
		if (null != opt_eq) {
			// Optional ids are unique per plugin; the Position lets callers find the field by id
			// across all register areas.
			if (plugin.optional.containsKey(opt_eq)) {
				if (Log.isError())
					Log.error("<field> format error, duplicate optional field: %s, e: %s", opt_eq, xml.asXML());
				return null;
			}
			plugin.optional.put(opt_eq, new Position(rtype, rainx, finx));
			fld.id = opt_eq;
		}
		// A writable field is addressed by its optional id, so rw without optional is rejected.
		if (fld.rw && null == fld.id) {
			if (Log.isError())
				Log.error("<field> format error, rw field must be have a optional e: %s", xml.asXML());
			return null;
		}
		// struct=""
		String struct = xml.attributeValue("struct");
		if (null == struct) {
			if (Log.isError())
				Log.error("<field> format error, unexpected struct attribute: %s", xml.asXML());
			return null;	
		}
		// "string_hex(" is tested first because it also contains "string(", which would otherwise
		// match the generic string branch.
		if	 (struct.indexOf("string_hex(") >= 0) {
			// The length sits between the parentheses, e.g. "string_hex(8)" gives 8; a missing or
			// non-numeric length gives 0 and is rejected.
			int len = Misc.forceInt0(struct.split("[()]")[1]);
			if (len < 1) {
				if (Log.isError())
					Log.error("<field> format error, unexpected struct attribute: %s", xml.asXML());
				return null;	
			}
			fld.struct = new Fs_string_hex(len);
		}
		else if (struct.indexOf("string(") >= 0) {
			int len = Misc.forceInt0(struct.split("[()]")[1]);
			if (len < 1) {
				if (Log.isError())
					Log.error("<field> format error, unexpected struct attribute: %s", xml.asXML());
				return null;
			}
			// The more specific string kinds are matched before plain string, since each contains
			// "string(".
			if		(struct.indexOf("double_string(") >= 0) fld.struct = new Fs_double_string(len);
			else if (struct.indexOf("bcd_string(") >= 0)		fld.struct = new Fs_bcd_string(len);
			else if (struct.indexOf("int_string(") >= 0) 	fld.struct = new Fs_int_string(len);
			else if (struct.indexOf("ascii_string(") >= 0) 	fld.struct = new Fs_ascii_string(len);
			else											fld.struct = new Fs_string(len);
		}
		else if (struct.indexOf("bit(") >= 0) {
			// Bit structs are "bit(len,pos)", e.g. "bit(2,4)" gives len 2, pos 4; a missing comma
			// throws out of this method rather than returning null.
			int len = Misc.forceInt0(struct.split("[()]")[1].split(",")[0]);
			int pos = Misc.forceInt0(struct.split("[()]")[1].split(",")[1]);
			if (len < 1) {
				if (Log.isError())
					Log.error("<field> format error, unexpected struct attribute: %s", xml.asXML());
				return null;	
			}
			if (struct.indexOf("enum") >= 0) fld.struct = new Fs_enum_bit(len, pos);
			else							 fld.struct = new Fs_bit(len, pos);
		}
		else {
			fld.struct = FieldStruct.parse(struct);
			if (null == fld.struct) {
				if (Log.isError())
					Log.error("<field> format error, unexpected struct(%s) attribute: %s", struct, xml.asXML());
				return null;	
			}
		}
	
		// unit=""
		fld.unit = Misc.trim(xml.attributeValue("unit"));
		// view=""
		fld.view = Misc.forceFloat0(xml.attributeValue("view"));
		// A missing or non-positive view becomes 1.
		if (fld.view <= 0)
			fld.view = 1;
		// viewp=""
		fld.viewp = Misc.forceInt0(xml.attributeValue("viewp"));
		// Precision is capped at 4; negatives are left as parsed.
		fld.viewp = fld.viewp <= 4 ? fld.viewp : 4;		
		// charts=""
		boolean charts = "true".equals(xml.attributeValue("charts"));
		if (charts) {
			// Charts entries are keyed by the optional id, so one is required.
			if (opt_eq == null) {
				if (Log.isError())
					Log.error("<field> format error, charts field need 'optional' or 'required' att: %s", xml.asXML());
				return null;
			}
			plugin.charts.put(opt_eq, new Position(rtype, rainx, finx));
		}
		// standunit=""
		fld.standunit = Misc.trim(xml.attributeValue("standunit"));
		if (fld.standunit != null && !DevProtocol.standp.containsKey(fld.standunit)) {
			if (Log.isError())
				Log.error("unexpected standunit: %s, xml: %s", fld.standunit, xml.asXML());
			return null;
		}
		if (charts) {
			// Charts need a standard unit: standunit if given, otherwise unit must itself be a
			// known standard unit.
			String tempunit = fld.standunit == null ? fld.unit : fld.standunit;
			if (tempunit == null || !DevProtocol.standp.containsKey(tempunit)) {
				if (Log.isError())
					Log.error("charts-field must have a standard-unit: %s, xml: %s", tempunit, xml.asXML());
				return null;
			}
		}
		
		fld.disp = Misc.forceInt0(xml.attributeValue("disp"));
		
		// order=""
		fld.order = Misc.forceInt0(xml.attributeValue("order")) < 1 ? fld.order : Misc.forceInt0(xml.attributeValue("order"));
		// hint=""
		fld.hint = Misc.trim(xml.attributeValue("hint"));
		fld.multiply = Misc.forceFloat_1(xml.attributeValue("multiply"));
		// Absent or negative multiply becomes 1; zero is kept.
		fld.multiply = fld.multiply < 0 ? 1 : fld.multiply;
		
		// i18n
		fld.i18n = DevLoader.parseI18n(xml.element("i18n"));
		// Every field must carry i18n with at least the Chinese and English texts.
		if (null == fld.i18n) { 
			if (Log.isError())
				Log.error("i18n node format error, xml: %s", xml.asXML());
			return null;
		}
		// Enum parsing must follow i18n, since errcode=enum reads fld.i18n in its log messages.
		if (fld.struct.isEnum() && !DevLoader.parseEnum(plugin, rtype, rainx, finx, xml, fld))
			return null;
		
		// err-code
		if ("bitx".equals(xml.attributeValue("errcode"))) {
			// An enum field has its own errcode path, so bitx on it is refused.
			if (fld.struct.isEnum()) {
				if (Log.isError())
					Log.error("bitx errocode should not be enum type, xml: %s", xml.asXML());
				return null;
			}
			if (!DevLoader.parseErrcodeBitx(plugin, rtype, rainx, finx, xml, fld, DevProtocol.ErrLevel.parse(xml.attributeValue("errlevel"))))
				return null;
		}
		
		return fld;
	}

	/***
	 * parse a enum field, and update to Field.<br/>
	 * 
	 * <option val="0" desc="#NAME#">
     * 	<i18n>
     * 		<lang key="en_US" val="#MISS#" />
     * 		<lang key="zh_CN" val="#MISS#" />
     *     </i18n>
     * </option>
	 *
	 * <unexpect desc="#NAME#">
     * 	<i18n>
     * 		<lang key="zh_CN" val="" />
     * 		<lang key="en_US" val="" />
     *     </i18n>
     * </unexpect>
     * if errcode=enum, the options are also parsed as error codes.<br/>
	 * 
	 * @param plugin plugin
	 * @param rtype regsarea type
	 * @param rainx regsarea index in plugin
	 * @param finx field index in regsarea
	 * @param xml current node
	 * @param fld field
	 * @return true - parsed, false - parse error
	 * @see Field
	 */
	private static final boolean parseEnum(Dev plugin, DevProtocol.RegsArea rtype, int rainx, int finx, Element xml, Field fld) {
		List<Element> ns = xml.elements("option");
		if (null == ns || ns.size() < 1) {
			if (Log.isError())
				Log.error("<field> format error, enum-type no <option> node: %s", xml.asXML());
			return false;
		}
	    fld.enumval = new HashMap<>();
		for (Element n : ns) {
			String val = Misc.trim(n.attributeValue("val"));
			if (null == val) {
				if (Log.isError())
					Log.error("<option> format error, val exception: %s", n.asXML());
				return false;
			}
			// Hex values are normalised to decimal strings, e.g. "0x1A" becomes "26", so lookups
			// use one form; non-hex values are stored as trimmed.
			if (val.startsWith("0x") || val.startsWith("0X")) {
				Integer v = Net.hexOrInt(val);
				if (v == null) {
					if (Log.isError())
						Log.error("<option> format error, val exception: %s", n.asXML());
					return false;
				}
				// A repeated val replaces the earlier option.
				val = "" + v;
			}
			String i18n[] = DevLoader.parseI18n(n.element("i18n"));
			if (null == i18n) // error
				return false;
			fld.enumval.put(val, new Field.EnumFieldDesc(Misc.trim(n.attributeValue("desc")), i18n));
		}
		
		Element unexpect = xml.element("unexpect");
		if (unexpect != null) {
			String i18n[] = DevLoader.parseI18n(unexpect.element("i18n"));
			if (null == i18n) {
				if (Log.isError())
					Log.error("<unexpect> format error, val exception: %s", unexpect.asXML());
				return false;
			}
			fld.enumunexpect = new Field.EnumFieldDesc(unexpect.attributeValue("desc"), i18n);
		}
		
		if ("enum".equals(xml.attributeValue("errcode")) && !DevLoader.parseErrcodeEnum(plugin, rtype, rainx, finx, xml, fld))
			return false;
		return true;
	}
	
	
	/***
	 * parse 'errcode=bitx' field, and update to Field.<br/>
	 *
	 * <bit val="0" desc="#NAME#" level="#LEVEL#">
	 * 	<i18n>
	 * 		<lang key="zh_CN" val="#MISS#" />
	 * 		<lang key="en_US" val="#MISS#" />
	 * 	</i18n>
	 * </bit>
	 * <p>
	 * 
	 * uplevel sequence: BIT-val > FIELD <br/>
	 *
	 * @param plugin plugin
	 * @param rtype regsarea type
	 * @param rainx regsarea index in plugin
	 * @param finx field index in regsarea
	 * @param xml current node
	 * @param fld field
	 * @param errLevel field level, used when a <bit> has no 'level'.
	 * @return true - parsed, false - parse error
	 * @see Field
	 */
	public static final boolean parseErrcodeBitx(Dev plugin, DevProtocol.RegsArea rtype, int rainx, int finx, Element xml, Field fld, DevProtocol.ErrLevel errLevel) {
		List<Element> ns = xml.elements("bit");
		if (null == ns || ns.size() < 1) {
			if (Log.isError())
				Log.error("<field> format error, errcode-type no <bit> node: %s", xml.asXML());
			return false;
		}
			
		// All bits are checked before anything is stored, so a failure leaves ecbit unset.
		for (Element n : ns) {
			int val = Misc.forceInt_1(n.attributeValue("val"));
			if (val < 0) {
				if (Log.isError())
					Log.error("<bit> format error, it`s an unexpected val: %d, node: %s", val, xml.asXML());
				return false;
			}
			// The bit index must fit the struct width, e.g. a 16-bit struct allows 0 to 15.
			if (val >= fld.struct.bits()) {
				if (Log.isError())
					Log.error("<bit> format error, val over max-value(%d) val: %d, node: %s", fld.struct.bits() - 1, val, xml.asXML());
				return false;
			}
			DevProtocol.ErrLevel elev = DevProtocol.ErrLevel.parse(n.attributeValue("level"));
			if (elev == null)
				elev = errLevel;
			if (elev == null) {
				if (Log.isError())
					Log.error("<bit> format error, level exception: %s", xml.asXML());
				return false;
			}
			if (null == parseI18n(n.element("i18n"))) {
				if (Log.isError())
					Log.error("<bit> format error, i18n exception: %s", xml.asXML());
				return false;
			}
		}
			
		Position p = new Position(rtype, rainx, finx);
		// The table holds 32 slots indexed by bit number; unlisted bits stay null.
		fld.ecbit = new Field.ErrCodeVal[32];
		for (int i = 0; i < ns.size(); i++) {
			Element n = ns.get(i);
			int val = Misc.forceInt_1(n.attributeValue("val"));
			
			fld.ecbit[val] = new Field.ErrCodeVal();
			fld.ecbit[val].ignore = "true".equals(n.attributeValue("ignore"));
			fld.ecbit[val].lev = DevProtocol.ErrLevel.parse(n.attributeValue("level"));
			// A bit's own level takes priority over the field's errlevel.
			fld.ecbit[val].lev = fld.ecbit[val].lev == null ? errLevel : fld.ecbit[val].lev;
			fld.ecbit[val].i18n = parseI18n(n.element("i18n"));
			fld.ecbit[val].viewcode = n.attributeValue("viewcode");
		}
		plugin.errcodeBitx.add(p);
		return true;
	}
	
	
	/***
	 * parse 'errcode=enum' field, and update to Field.<br/>
	 * demo:
	 * <pre>
	 * {@code
	 * 		<!-- enum item -->
	 * 		<option val="0" desc="test_warn" level="warn" viewcode="test000">
	 * 		</option>
	 * 		<option val="1" desc="test_bad" viewcode="test001">
	 * 			<i18n>
	 * 				<lang key="zh_CN" val="测试错误1" />
	 * 				<lang key="en_US" val="test error 1" />
	 * 			</i18n>
	 * 		</option>
	 * }
	 * </pre>
	 * <p>
	 * 
	 * uplevel sequence: OPTION-ITEM > FIELD <br/>
	 *
	 * @param plugin plugin
	 * @param rtype regsarea type
	 * @param rainx regsarea index in plugin
	 * @param finx field index in regsarea
	 * @param xml current node
	 * @param fld field
	 * @return true - parsed, false - parse error
	 * @see Field
	 */
	public static final boolean parseErrcodeEnum(Dev plugin, DevProtocol.RegsArea rtype, int rainx, int finx, Element xml, Field fld) {
		DevProtocol.ErrLevel errLevel = DevProtocol.ErrLevel.parse(xml.attributeValue("errlevel"));
		List<Element> ns = xml.elements("option");
		if (null == ns || ns.size() < 1) {
			if (Log.isError())
				Log.error("<field> format error, errcode-enum-type no <option> node: %s", xml.asXML());
			return false;
		}
		
		fld.ecenum = new HashMap<>();
		for (Element n : ns) {
			// Unboxing a null from hexOrInt throws here, so an unparsable val escapes this method
			// as an exception.
			int val = Net.hexOrInt(n.attributeValue("val"));			
			DevProtocol.ErrLevel _level = DevProtocol.ErrLevel.parse(n.attributeValue("level"));
			String[] _i18n = DevLoader.parseI18n(n.element("i18n"));
			String _viewcode = n.attributeValue("viewcode");
			// Each option needs a level, either its own or the field's errlevel.
			if (errLevel == null && _level == null) {
				if (Log.isError())
					Log.error("<field> format error, must be have ErrLevel, devcode: %04X, filed: %s, e: %s", plugin.devcode, fld.i18n[0], xml.asXML());
				return false;
			}
			if (_i18n == null) {
				if (Log.isError())
					Log.error("<field> format error, i18n error, devcode: %04X, filed: %s, e: %s", plugin.devcode, fld.i18n[0], xml.asXML());
				return false;
			}
			
			Field.ErrCodeVal ecv = new Field.ErrCodeVal();
			ecv.ignore = "true".equals(n.attributeValue("ignore"));
			ecv.lev = _level == null ? errLevel : _level;
			ecv.i18n = _i18n;
			ecv.viewcode = _viewcode;
			// A repeated val replaces the earlier entry.
			fld.ecenum.put(val, ecv);
		}
		
		plugin.errcodeEnum.add(new Position(rtype, rainx, finx));
		return true;
	}

	/***
	 * parse 'i18n' node<p>
	 * <i18n>
	 * 		<lang key="#KEY#" val="#VALUE#" />
	 * 		<lang key="#KEY#" val="#VALUE#" />
	 * 		..
	 * 		<lang key="#KEY#" val="#VALUE#" />
	 * </i18n>
	 * 
	 * @param i18n
	 * @return null - parse error
	 */
	public static final String[] parseI18n(Element i18n) {
		if (null == i18n)
			return null;
		List<Element> ns = i18n.elements("lang");
		// At least two lang entries are required, matching the two mandatory languages checked
		// below.
		if (ns == null || ns.size() < 2) {
			if (Log.isError())
				Log.error("<i18n> format error, missing required language support: %s", i18n.asXML());
			return null;
		}
		int len = DevProtocol.I18nSupport.values().length;
		String[] val = new String[len];
		for (Element n : ns) {
			DevProtocol.I18nSupport key = DevProtocol.I18nSupport.parse(n.attributeValue("key"));
			if (null == key) {
				if (Log.isError())
					Log.error("<lang> format error, unsupported language: %s", n.asXML());
				return null;
			}
			String v = n.attributeValue("val");
			// An empty text copies English, else Chinese, from entries already read, so the order
			// of lang entries matters.
			if ("".equals(v)) {
				if (val[DevProtocol.I18nSupport.EN_US.ordinal()] != null)
					val[key.ordinal()] = val[DevProtocol.I18nSupport.EN_US.ordinal()];
				else if (val[DevProtocol.I18nSupport.ZH_CN.ordinal()] != null)
					val[key.ordinal()] = val[DevProtocol.I18nSupport.ZH_CN.ordinal()];
				else {
					if (Log.isError())
						Log.error("<lang> format error, missing required fields: %s", n.asXML());
					return null;
				}
			}
			else
				val[key.ordinal()] = v;
		}
		
		// Chinese and English must both be present after all entries are read.
		if (val[DevProtocol.I18nSupport.ZH_CN.ordinal()] == null || val[DevProtocol.I18nSupport.EN_US.ordinal()] == null) {
			if (Log.isError())
				Log.error("<lang> format error, missing required fields: %s", i18n.asXML());
			return null;	
		}
		
		// Starting at 2 assumes the first two ordinals are the mandatory languages; other missing
		// languages fall back to English, then Chinese.
		for (int i = 2; i < len; i++) {
			if (val[i] == null) {
				if (val[DevProtocol.I18nSupport.EN_US.ordinal()] != null)
					val[i] = val[DevProtocol.I18nSupport.EN_US.ordinal()];
				else if (val[DevProtocol.I18nSupport.ZH_CN.ordinal()] != null)
					val[i] = val[DevProtocol.I18nSupport.ZH_CN.ordinal()];
			}
		}		
		return val;
	}
}
