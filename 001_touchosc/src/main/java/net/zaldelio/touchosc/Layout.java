/*
 * Holds an editable touch-control layout: an ordered list of tab pages, the selected page, a tab
 * bar that mirrors them, and a format mode and tab bar orientation that fix the pixel size of
 * every page. Files are zip archives holding an index.xml entry. Loading parses that entry with
 * SAX, with this object as the content handler: startElement builds each tab page and its
 * controls, and endElement appends finished pages and rebuilds the tab bar. Saving writes the same
 * model back out as hand-built XML through layoutToXMLString. The add and delete page operations
 * keep the vector, the tab bar count and the selected page in step.
 */
package net.zaldelio.touchosc;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlFader;
import net.zaldelio.touchosc.controls.ControlFaderH;
import net.zaldelio.touchosc.controls.ControlFaderV;
import net.zaldelio.touchosc.controls.ControlLED;
import net.zaldelio.touchosc.controls.ControlLabelH;
import net.zaldelio.touchosc.controls.ControlLabelV;
import net.zaldelio.touchosc.controls.ControlMultiFader;
import net.zaldelio.touchosc.controls.ControlMultiFaderH;
import net.zaldelio.touchosc.controls.ControlMultiFaderV;
import net.zaldelio.touchosc.controls.ControlMultiToggle;
import net.zaldelio.touchosc.controls.ControlPush;
import net.zaldelio.touchosc.controls.ControlRotary;
import net.zaldelio.touchosc.controls.ControlRotaryH;
import net.zaldelio.touchosc.controls.ControlRotaryV;
import net.zaldelio.touchosc.controls.ControlToggle;
import net.zaldelio.touchosc.controls.ControlXY;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

// to load documents, we read out xml with sax
// TODO: split load document into another object
public class Layout implements ContentHandler {

	/**
	 * Upper bound checked by every addTabPage overload: once 25 pages exist, further insertions
	 * are refused and return false.
	 */
	public static final int MAX_TABS = 25;
	
	// layout dimensions
	// based on the current tab orientation
	// and ipad format
	public int width;
	public int height;
	/**
	 * Page area: the format size minus a 40-pixel strip for the tab bar. The strip is taken from
	 * the height when the bar is horizontal and from the width when it is vertical. Only
	 * updateSize sets these.
	 */
	public int width_p;
	public int height_p;

	// current layout format
	// 0 iphone
	// 1 ipad
	public int mode = 0;
	
	// tabpages vector
	// for this layout
	public Vector<TabPage> tabpages;
	/**
	 * Its count is set after every add and delete, and its active index mirrors tabpage_current. A
	 * finished load replaces it with a fresh instance.
	 */
	public TabBar tabbar;

	// currently active tabpage
	public TabPage tabpage_current;
	
	// current layout path
	public String path;
	
	// counting layouts
	public static int untitled_count = 0;
	/**
	 * Static, so every layout shares it. The constructor resets it to 0, a load sets it to the
	 * loaded page count, and addTabPage pre-increments it to name new pages.
	 */
	public static int page_count = 0;
	public String name;
	
	// file format version of the loaded layout
	public int version = 0;
	
	// if true we are using horizontal tab bar
	public boolean horizontal;

	// constructor
	public Layout() {
		// No tab page is created here, so tabpage_current stays null until addTabPage or a load
		// selects one.
		tabpages = new Vector<TabPage>();
		// Set before updateSize and the TabBar constructor, because both read the orientation.
		horizontal = true;
		this.path = null;
		this.mode = 0;
		updateSize();
		tabbar = new TabBar(horizontal);

		// set name
		untitled_count++;	
		// untitled_count counts every Layout ever built, so the third one is named "Untitled 3".
		// loadDocument and saveToPath later replace the name with the file name.
		name = "Untitled "+untitled_count;
		// Resets the shared page counter, so the first page added to this layout is named "1".
		page_count = 0;
	}
	
	
	/**
	 * Reads mode and horizontal, so callers must set those first. For example, mode 0 with a
	 * horizontal bar gives 320x480 with a page area of 320x440, and with a vertical bar the page
	 * area is 280x480. An unknown mode leaves width and height unchanged but still subtracts the
	 * bar.
	 */
	private void updateSize() {
		// dimensions from format, minus the tabbar
		switch (mode) {
			case 0:
				width = 320;
				height = 480;
				break;
			case 1:
				width = 768;
				height = 1024;
				break;
			default:
				break;
		}
		width_p = width;
		height_p = height;
		if (horizontal)
			height_p -= 40;
		else 
			width_p -= 40;
	}
	
	// set layout format
	public void setMode(int mode) {
		// Local dimensions are updated first, then the same mode is forwarded to the tab bar.
		this.mode = mode;
		updateSize();
		tabbar.setMode(mode);
	}
	
	// set tabs from file
	public void loadDocument(String path) {

		// The path is recorded before the archive is opened, so it stays set even when loading
		// fails.
		this.path = path;
		
		ZipFile zf = null;
		try {
			File f = new File(path);
			zf = new ZipFile(path);
			name = f.getName();
			// index.xml is looked for at the archive root first, which is where saveToPath writes
			// it. If it is not there, the lookup tries a folder named exactly like the archive
			// file.
			ZipEntry entry = zf.getEntry("index.xml");
			if(entry==null) {
				entry = zf.getEntry(f.getName()+"/index.xml");
			}
			// If neither entry exists, entry is null, getInputStream throws, and the catch below
			// reports the error.
			InputStream in = zf.getInputStream(entry);
			XMLReader reader = XMLReaderFactory.createXMLReader();
			// do not resolve external entities
			try {
				// Turns off resolution of external entities. Parsers that do not support these
				// features throw, and that is ignored so the parse still runs.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception fe) {
			}
			// Callbacks build pages straight into tabpages, which is not cleared first, so parsed
			// pages are appended after any already present.
			reader.setContentHandler(this);
			reader.parse(new InputSource(in));
			zf.close();
			// Mode and orientation read from the file only affect the page sizes here, after the
			// parse has finished.
			updateSize();
		} catch (Exception e) {
			// Every failure ends here: an unreadable archive, a missing entry, malformed XML, a
			// control without bounds, or a file with no tabpage. The archive is closed and a
			// dialog is shown, but pages parsed before the failure stay in tabpages.
			if(zf != null) {
				try {
					zf.close();
				} catch (Exception ce) {
				}
			}
			TouchOSCEditor
			.getApplication().doDialogError("Error",
					"Failed to open layout.\nFile might be corrupted or unreadable.");
		  e.printStackTrace();
		}

	};

	// escape text for use in an xml attribute
	private static String escapeXml(String s) {
		// A null input returns null, and string concatenation in layoutToXMLString then writes it
		// as the text null.
		if(s == null) return null;
		// The ampersand is replaced first, so entities produced by the later replacements are not
		// escaped again; "<" becomes "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The version attribute is always 8. A reload therefore takes the version>=5 path and
	 * Base64-decodes label text.
	 */
	public String layoutToXMLString() {
		String xml = "";

		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		xml += "<layout version=\"8\"" + " mode=\""+this.mode+"\" orientation=\""+(this.horizontal ? "horizontal" : "vertical")+"\">\n";
		for (int i = 0; i < tabpages.size(); i++) {
			TabPage page = tabpages.get(i);
			xml += "<tabpage name=\""+escapeXml(page.name)+"\">\n";
			for (int j = 0; j < page.controls.size(); j++) {
				Control control = page.controls.get(j);
				// Dispatch uses the simple class name. A class that matches no branch below gets
				// no type attribute, and startElement skips control elements without a type.
				String class_name = control.getClass().getSimpleName();
				
				// Frame values are truncated by the int casts, so an x of 10.7 is written as 10.
				// The color is written as the lowercased scheme name, which startElement looks up
				// in colorSchemes.
				xml += "<control "+
					"name=\""+escapeXml(control.name)+"\" "+
					"x=\""+(int)control.frame.x+"\" "+
					"y=\""+(int)control.frame.y+"\" "+
					"w=\""+(int)control.frame.width+"\" "+
					"h=\""+(int)control.frame.height+"\" "+
					"color=\""+(control.colors.name.toLowerCase())+"\" ";
				
				// scalefromto
				if(!class_name.equals("ControlLabelH") &&
					 !class_name.equals("ControlLabelV")) {
					// Labels carry no scale, and startElement does not read one for them either.
					xml += "scalef=\""+control.scalef+"\" ";
					xml += "scalet=\""+control.scalet+"\" ";
				}
				
				// The custom OSC string is written only when the flag is set and the string has at
				// least two characters. A lone "/" is omitted, so that control reloads without a
				// custom path.
				if(control.osc_custom &&
					 control.osc_custom_string!=null &&
					 control.osc_custom_string.length()>1) {
					xml += "osc_cs=\""+escapeXml(control.osc_custom_string)+"\" ";
				}
				
				// Response is written as "relative" or "absolute" from a boolean, and on load only
				// the exact value "relative" turns it back on.
				if (class_name.equals("ControlFaderV")) {
					xml +=
						"type=\"faderv\" "+
						"response=\""+(((ControlFader)control).getResponse() ? "relative" : "absolute")+"\" "+
						"inverted=\""+(((ControlFader)control).getInverted())+"\" "+
						"centered=\""+(((ControlFader)control).getCentered())+"\" ";
				} else if ( class_name.equals("ControlFaderH") ) {
					xml +=
						"type=\"faderh\" "+
						"response=\""+(((ControlFader)control).getResponse() ? "relative" : "absolute")+"\" "+
						"inverted=\""+(((ControlFader)control).getInverted())+"\" "+
						"centered=\""+(((ControlFader)control).getCentered())+"\" ";
				} else if ( class_name.equals("ControlRotaryV") ) {
					xml +=
						"type=\"rotaryv\" "+
						"response=\""+(((ControlFader)control).getResponse() ? "relative" : "absolute")+"\" "+
						"inverted=\""+(((ControlRotary)control).getInverted())+"\" "+
						"centered=\""+(((ControlRotary)control).getCentered())+"\" ";
				} else if ( class_name.equals("ControlRotaryH") ) {
					xml +=
						"type=\"rotaryh\" "+
						"response=\""+(((ControlFader)control).getResponse() ? "relative" : "absolute")+"\" "+
						"inverted=\""+(((ControlRotary)control).getInverted())+"\" "+
						"centered=\""+(((ControlRotary)control).getCentered())+"\" ";
				} else if ( class_name.equals("ControlMultiFaderV") ) {
					xml += 
						"type=\"multifaderv\" "+
						"inverted=\""+(((ControlMultiFader)control).getInverted())+"\" "+
						"centered=\""+(((ControlMultiFader)control).getCentered())+"\" "+
						"number=\""+(((ControlMultiFader)control).getNumber())+"\" ";
				} else if ( class_name.equals("ControlMultiFaderH") ) {
					xml += 
						"type=\"multifaderh\" "+
						"inverted=\""+(((ControlMultiFader)control).getInverted())+"\" "+
						"centered=\""+(((ControlMultiFader)control).getCentered())+"\" "+
						"number=\""+(((ControlMultiFader)control).getNumber())+"\" ";
				} else if ( class_name.equals("ControlMultiToggle") ) {
					// The multi-toggle stores its grid size in number_x and number_y. Toggle, push
					// and multi-toggle are the only types that write local_off.
					xml += 
					"type=\"multitoggle\" "+
					"number_x=\""+(((ControlMultiToggle)control).getNumberX())+"\" "+
					"number_y=\""+(((ControlMultiToggle)control).getNumberY())+"\" ";
					xml += "local_off=\""+(control.local_off)+"\" ";
				} else if ( class_name.equals("ControlToggle") ) {
					xml += "type=\"toggle\" ";
					xml += "local_off=\""+(control.local_off)+"\" ";
				} else if ( class_name.equals("ControlPush") ) {
					xml += "type=\"push\" ";
					xml += "local_off=\""+(control.local_off)+"\" ";
				} else if ( class_name.equals("ControlXY") ) {
					xml += 
					"type=\"xy\" "+
					"inverted_x=\""+(((ControlXY)control).getInvertedX())+"\" "+
					"inverted_y=\""+(((ControlXY)control).getInvertedY())+"\" ";
				} else if ( class_name.equals("ControlLED") ) {
					xml += "type=\"led\" ";
				} else if ( class_name.equals("ControlLabelH") ) {
					// Label text is Base64 of its bytes in the platform default charset. On load
					// it is decoded back with the default charset.
					xml +=
						"type=\"labelh\" "+
						"text=\""+Base64.encodeBytes(((ControlLabelH)control).getText().getBytes())+"\" "+
						"size=\""+((ControlLabelH)control).getSize()+"\" "+
						"background=\""+((ControlLabelH)control).getBackground()+"\" "+
						"outline=\""+((ControlLabelH)control).getOutline()+"\" ";
				} else if ( class_name.equals("ControlLabelV") ) {
					xml +=
						"type=\"labelv\" "+
						"text=\""+Base64.encodeBytes(((ControlLabelV)control).getText().getBytes())+"\" "+
						"size=\""+((ControlLabelV)control).getSize()+"\" "+
						"background=\""+((ControlLabelV)control).getBackground()+"\" "+
						"outline=\""+((ControlLabelV)control).getOutline()+"\" ";
				}
				
				// Every control is a self-closing element carrying all its data in attributes.
				xml += "/>\n";
			}
			xml +=
					 "</tabpage>\n";
		}
		xml +=
				 "</layout>\n";
		
		return xml;
	}

	// save layout as zip with index.xml
	private void saveToPath(String path) {
		
		// Path and name are updated before writing, so they point at the new location even if the
		// write fails.
		this.path = path;

		ZipOutputStream out = null;
		try {
			File f = new File(path);
			if(!f.exists()) {
				f.createNewFile();
			}
			name = f.getName();
			// FileOutputStream truncates any existing file. The archive gets a single root entry,
			// index.xml, which is the first location loadDocument tries.
			out = new ZipOutputStream(new FileOutputStream(path));
			out.putNextEntry(new ZipEntry("index.xml"));
			// Encoded as UTF-8 to match the encoding stated in the XML declaration.
			out.write(layoutToXMLString().getBytes("UTF-8"));
			out.closeEntry();
			out.close();

		} catch (Exception e) {
			if(out != null) {
				try {
					out.close();
				} catch (Exception ce) {
				}
			}
			TouchOSCEditor
			.getApplication().doDialogError("Error",
					"Failed to save layout.\nMake sure location is writeable or save to another location.");
		  e.printStackTrace();
		}

	}

	// used to save to last permanent name
	public void saveDocument() {

		// There is no path until a load or saveDocumentAs has run, and until then this call does
		// nothing, without any message.
		if(path==null) {
			return;
		}
		saveToPath(path);
	}

	// used to save under a new name
	public void saveDocumentAs(String path) {
		saveToPath(path);
	}

	// select the tabpage active in the tabbar
	public void tabbarChanged() {
		// Takes the index the tab bar holds as active and makes that page current.
		setTabPage(this.tabbar.active);
	}
	
	// set interface orientation either horizontal tabbar or vertical tab bar
	public void setOrientation(boolean horizontal) {
		this.horizontal = horizontal;
		this.tabbar.horizontal = horizontal;
		// The bar's orientation flag is changed first, so setCount, called again with the
		// unchanged count, runs with the new orientation.
		this.tabbar.setCount(tabbar.count);
		updateSize();
	}

	// select a tabpage
	public void setTabPage(int index) {
		// An index outside 0..size-1 throws from Vector.get before tabbar.active is changed.
		tabpage_current = tabpages.get(index);
		tabbar.active = index;
	}
	
	public void setTabPage(TabPage page) {
		tabpage_current = page;
		// A page that is not in tabpages leaves the bar's active index at -1.
		tabbar.active = tabpages.indexOf(page);
	}
	
	// add a new tabpage to this layout
	public boolean addTabPage() {
		if(tabpages.size() < Layout.MAX_TABS) {
			// Pre-increment, so the first page after the constructor resets the counter is "1".
			// After loading a three-page file, the next new page is "4".
			tabpages.add(new TabPage(Integer.toString(++page_count)));
			tabbar.setCount(tabpages.size());
			// The newly added page becomes the current page.
			setTabPage(tabpages.size()-1);
			return true;
		}
		return false;
	}
	public boolean addTabPage(TabPage page) {
		if(tabpages.size() < Layout.MAX_TABS) {
			tabpages.add(page);
			tabbar.setCount(tabpages.size());
			setTabPage(page);
			return true;
		}
		return false;
	}
	public boolean addTabPage(TabPage page, int index) {
		if(tabpages.size() < Layout.MAX_TABS) {
			// The index must be within 0..size, or Vector.add throws. This check runs after the
			// MAX_TABS check.
			tabpages.add(index, page);
			tabbar.setCount(tabpages.size());
			setTabPage(page);
			return true;
		}
		return false;
	}
	
	// delete selected tabpage from this layout
	public boolean delTabPage() {
		// The last remaining page can never be deleted.
		if(tabpages.size() == 1)
			return false;
		// Whichever page is removed, the selection always resets to the first page.
		tabpages.remove(tabpage_current);
		tabbar.setCount(tabpages.size());
		setTabPage(0);
		return true;
	}

	// delete spec tabpage
	public boolean delTabPage(TabPage page) {
		if(tabpages.size() == 1)
			return false;
		tabpages.remove(page);
		tabbar.setCount(tabpages.size());
		setTabPage(0);
		return true;
	}

	// delete spec tabpage
	public boolean delTabPage(int index) {
		if(tabpages.size() == 1)
			return false;
		// An int argument selects Vector.remove(int), so this removes by position, not by object.
		tabpages.remove(index);
		tabbar.setCount(tabpages.size());
		setTabPage(0);
		return true;
	}
	
	public int getCurrentTabIndex() {
		// Returns -1 when the current page is not in the list.
		return tabpages.indexOf(tabpage_current);
	}

	public TabPage getCurrentTab() {
		return tabpage_current;
	}

	public int getTabPageCount() {
		return (tabpages.size());
	}
	
	private void updateTabNames() {
		// Renumbers pages by position. For example, after page "2" of "1","2","3" is removed, the
		// remaining pages become "1" and "2".
		for(int i=0;i<tabpages.size();i++) {
			tabpages.get(i).name = Integer.toString(i+1);
		}
	}
	
	// proxies to tabpage
	public void addControl(Control c) {
		// The parent is set before delegating. Requires a current page, which is null before the
		// first add or load.
		c.parent = tabpage_current;
		tabpage_current.addControl(c);
	}
	
	public void delControl(Control c) {
		// Acts on the current page only.
		tabpage_current.delControl(c);
	}
	
	// stubs for xml reader
	public void characters(char[] ch, int start, int length) {}
	/**
	 * These SAX callbacks do nothing: all layout data is carried in element attributes, so text
	 * content, whitespace and locator information are not needed.
	 */
	public void startPrefixMapping( String prefix, String uri ) {}
	public void endDocument() {}
	public void endPrefixMapping(String prefix) {}
	public void ignorableWhitespace(char[] ch, int start, int length) {}
	public void processingInstruction(String target, String data) {}
	public void setDocumentLocator( Locator locator ) {}
	public void skippedEntity( String name ) {} 
	public void startDocument() {}

	/**
	 * Dispatches on the element name. Unknown elements are ignored, and everything is read from
	 * attributes.
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts) {

		if(qName.equals("layout")) {
			
			// try to parse version and mode
			try {
				// A missing or non-numeric version becomes 1, so label text in such files is read
				// as plain text.
				version = Integer.parseInt(atts.getValue("version"));
			} catch (Exception e) {
				version = 1;
			}
			try {
				this.mode = Integer.parseInt(atts.getValue("mode"));
			} catch (Exception e) {
				this.mode = 0;
			}
			
			// set tabbar orientation
			String orientation = atts.getValue("orientation");
			// Any orientation value other than "vertical", including a missing one, gives a
			// horizontal bar.
			if(orientation != null && orientation.equals("vertical"))
				this.horizontal = false;
			else
				this.horizontal = true;
			
		} else if (qName.equals("tabpage")) {

			String name = atts.getValue("name");
			if(name==null) name = "Tabpage1";
			// The new page is held in tabpage_current until its end tag appends it to tabpages.
			tabpage_current = new TabPage(name);

		} else if (qName.equals("control")) {

			String type = atts.getValue("type");
			// Control elements without a type are dropped.
			if(type==null) return;

			// bounds
			int x = Integer.parseInt(atts.getValue("x"));
			// Bounds are required. A missing or non-integer x, y, w or h throws out of the parse,
			// and loadDocument reports the file as unreadable.
			int y = Integer.parseInt(atts.getValue("y"));
			int w = Integer.parseInt(atts.getValue("w"));
			int h = Integer.parseInt(atts.getValue("h"));

			// read scale from/to, mapping the controls values to it
			float scalef = 0.0f;
			float scalet = 1.0f;
			try {
				// Both values fall back together. For example, scalet="5" with no scalef parses 5,
				// then parsing the missing scalef throws, so the result is 0.0 and 1.0.
				scalet = Float.parseFloat(atts.getValue("scalet"));
				scalef = Float.parseFloat(atts.getValue("scalef"));
			} catch (Exception e) {
				scalef = 0.0f;
				scalet = 1.0f;
			}
			
			// other attributes
			String name = atts.getValue("name");
			// A missing or empty name becomes "1".
			if(name == null || name.equals(""))
				name = "1";
			String color = atts.getValue("color");
			if(color == null)
				color = "red";
			// A missing color means "red", and a name that is not in colorSchemes also falls back
			// to the red scheme.
			ColorScheme colors = TouchOSCEditor.colorSchemes.get(color);
			if(colors == null)
				colors = TouchOSCEditor.colorSchemes.get("red");
			// Any osc_cs value present, even an empty one, turns on the custom path for the
			// control.
			String osc_cs = atts.getValue("osc_cs");

			// Each type branch follows the same order: read its own flags, construct the control
			// on tabpage_current with bounds, name and colors, apply the custom path and scale,
			// then add it to the page. An unrecognised type string builds nothing.
			if(type.equals("faderv")) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				// Only the exact value "true" sets a flag; anything else, or a missing value,
				// leaves it false.
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				ControlFaderV c = new ControlFaderV(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted, centered);

				// relative response
				String response = atts.getValue("response");
				if(response!=null && response.equals("relative"))
					c.setResponse(true);

				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				} 
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("faderh") ) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				ControlFaderH c = new ControlFaderH(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted, centered);

				// relative response
				String response = atts.getValue("response");
				if(response!=null && response.equals("relative"))
					c.setResponse(true);

				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("rotaryh") ) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				ControlRotaryH c = new ControlRotaryH(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted, centered);

				// relative response
				String response = atts.getValue("response");
				if(response!=null && response.equals("relative"))
					c.setResponse(true);

				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("rotaryv") ) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				ControlRotaryV c = new ControlRotaryV(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted, centered);

				// relative response
				String response = atts.getValue("response");
				if(response!=null && response.equals("relative"))
					c.setResponse(true);

				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("multifaderh") ) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				// number is required, and a missing value throws from parseInt.
				int number = Integer.parseInt(atts.getValue("number"));
				ControlMultiFaderH c = new ControlMultiFaderH(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted, centered, number);
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("multifaderv") ) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				int number = Integer.parseInt(atts.getValue("number"));
				ControlMultiFaderV c = new ControlMultiFaderV(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted, centered, number);
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("multitoggle") ) {
				
				boolean inverted = false, centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if(inv!=null && inv.equals("true")) inverted = true;
				if(cen!=null && cen.equals("true")) centered = true;
				// The grid size is required in both directions.
				int number_x = Integer.parseInt(atts.getValue("number_x"));
				int number_y = Integer.parseInt(atts.getValue("number_y"));
				ControlMultiToggle c = 
					new ControlMultiToggle(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, number_x, number_y);

				// local_off is read only for toggle, push and multi-toggle, the same types that
				// write it.
				String lo = atts.getValue("local_off");
				if(lo!=null && lo.equals("true")) c.local_off = true;
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("toggle") ) {
				
				ControlToggle c = 
					new ControlToggle(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors);

				String lo = atts.getValue("local_off");
				if(lo!=null && lo.equals("true")) c.local_off = true;

				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("push") ) {
				
				ControlPush c = 
					new ControlPush(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors);

				String lo = atts.getValue("local_off");
				if(lo!=null && lo.equals("true")) c.local_off = true;
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("xy") ) {
				
				boolean inverted_x = false, inverted_y = false;
				String invx = atts.getValue("inverted_x");
				String invy = atts.getValue("inverted_y");
				if(invx!=null && invx.equals("true")) inverted_x = true;
				if(invy!=null && invy.equals("true")) inverted_y = true;
				ControlXY c = 
					new ControlXY(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, inverted_x, inverted_y);

				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("led") ) {
				
				ControlLED c = 
					new ControlLED(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors);
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// apply scale settings
				c.scalef = scalef;
				c.scalet = scalet;

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("labelh") ) {
				
				String text = atts.getValue("text");
				// Text is Base64 from file version 5 on. Older files store it as plain text and
				// use it as it is.
				if(version>=5) {
				  text = new String(Base64.decode(text));
				}
				boolean background = true, outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				// Background and outline default to on, and only an explicit "false" turns them
				// off.
				if(backg!=null && backg.equals("false")) background = false;
				if(outl!=null && outl.equals("false")) outline = false;
				// A label without a size attribute uses 12. A non-numeric value throws and aborts
				// the load.
				int size = 12;
				String siz = atts.getValue("size");
				if(siz!=null) size = Integer.parseInt(siz);
				
				ControlLabelH c = 
					new ControlLabelH(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, text, size, background, outline);
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// no need to apply scale for labels

				// add to tabpage
				tabpage_current.addControl(c);
				
			} else if ( type.equals("labelv") ) {
				
				String text = atts.getValue("text");
				if(version>=5) {
				  text = new String(Base64.decode(text));
				}
				boolean background = true, outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if(backg!=null && backg.equals("false")) background = false;
				if(outl!=null && outl.equals("false")) outline = false;
				int size = 12;
				String siz = atts.getValue("size");
				if(siz!=null) size = Integer.parseInt(siz);
				ControlLabelV c = 
					new ControlLabelV(tabpage_current, new Rectangle2D.Float(x,y,w,h),
						name, colors, text, size, background, outline);
				
				// custom control path
				if(osc_cs!=null) {
					c.osc_custom = true;
					c.osc_custom_string = osc_cs;
				}
				
				// no need to apply scale for labels

				// add to tabpage
				tabpage_current.addControl(c);
				
			} 

		} 

	}

	public void endElement(String uri, String localName, String qName)
	{
		// At the end of the layout element, a new tab bar replaces the current one, with the page
		// count and mode set, and the first page is selected. A file without any tabpage makes
		// get(0) throw, which fails the load. At the end of a tabpage element, the page being
		// built is appended to tabpages.
		if(qName.equals("layout")) {
			// rebuild tabbar and select the first tabpage

			this.tabbar = new TabBar(horizontal);
			this.tabbar.setCount(tabpages.size());
			this.tabbar.setMode(this.mode);
			this.tabpage_current = tabpages.get(0);
			// Syncs the shared counter so pages added later continue numbering after the loaded
			// pages.
			Layout.page_count = tabpages.size(); 

		} else if(qName.equals("tabpage")) {

			// store finished tabpage into our layout
			this.tabpages.add(this.tabpage_current);

		} 

	}




}
