/*
 * Describes a keyboard shortcut as four modifier flags and one key, with a space meaning "no key".
 * It converts to and from a plus-joined text form. The parser resets every field before reading
 * tokens and accepts a key token only if the application's key index map knows it. get and set
 * copy all five fields between instances.
 */
package net.zaldelio.touchosc;

public class KeySetting {

	public boolean control, alt, shift, command;
	public String key;
	
	public KeySetting() {
		this.control = false;
		this.alt = false;
		this.shift = false;
		this.command = false;
		// A single space marks "no key", and both isEmpty and toString compare against it.
		key = " ";
	}
	
	public boolean isEmpty() {
		return !control && !alt && !shift && !command && key.equals(" ");
	}
	
	/**
	 * Parts are always written in the order CONTROL, ALT, SHIFT, COMMAND, key. For example, shift
	 * and control with key K give "CONTROL+SHIFT+K", and an empty setting gives "".
	 */
	public String toString() {
		String str = "";
		if( isEmpty() )
			return str;
		boolean first = true;
		if( control ) {
			str += "CONTROL";
			first = false;
		}
		if( alt ) {
			if( !first )
				str += "+";
			str += "ALT";
			first = false;
		}
		if( shift ) {
			if( !first )
				str += "+";
			str += "SHIFT";
			first = false;
		}
		if( command ) {
			if( !first )
				str += "+";
			str += "COMMAND";
			first = false;
		}
		if( !key.equals(" ") ) {
			if( !first )
				str += "+";
			str += key;
		}
		return str;
	}
	
	/**
	 * Tokens are matched case-sensitively and in any order. A token that is neither a modifier nor
	 * in keyIndexMap is dropped. If several known keys appear, the last one wins, so "ALT+X+Y"
	 * keeps key Y when both are known.
	 */
	public void fromString(String str) {
		command = false;
		shift = false;
		alt = false;
		control = false;
		key = " ";
		String[] keys = str.split("\\+");
		for(int i = 0; i < keys.length; i++) {
			String s = keys[i];
			if( s.equals("CONTROL") )
				control = true;
			else if( s.equals("ALT") )
				alt = true;
			else if( s.equals("SHIFT") )
				shift = true;
			else if( s.equals("COMMAND") )
				command = true;
			else {
				Integer index = TouchOSCEditor.getApplication().keyIndexMap.get(s);
				if( index != null )
					key = s;
			}
		}
	}
	
	public KeySetting get() {
		KeySetting keySetting = new KeySetting();
		keySetting.control = this.control;
		keySetting.alt = this.alt;
		keySetting.shift = this.shift;
		keySetting.command = this.command;
		keySetting.key = this.key;
		return keySetting;
	}
	
	/**
	 * Takes all five fields from a non-null source.
	 */
	public void set(KeySetting keySetting) {
		this.control = keySetting.control;
		this.alt = keySetting.alt;
		this.shift = keySetting.shift;
		this.command = keySetting.command;
		this.key = keySetting.key;
	}
}
