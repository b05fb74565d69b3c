/*
 * Copies a map's entries onto an object through public setters that take one String. populateBean
 * walks the keys, and setProperty turns each key into a setter name and invokes it, silently
 * skipping any entry that cannot be applied.
 */
package net.jalmenix.lib.util2;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class BeanUtil {
	private static void setProperty( Object propertyName, Object value, Object b )
	{
		try
		{
			Class<?> tCls = Class.forName ( b.getClass ( ).getName ( ) );
			Method method;
			String method_name = ((String)propertyName).trim( );
			// Example: "name" and "Name" both become "setName", while a key that already starts
			// with "set" is used unchanged as the method name.
			if ( !String.valueOf ( propertyName ).startsWith ( "set" ) && !method_name.substring ( 0, 1 ).equals ( method_name.substring ( 0, 1 ).toUpperCase ( ) ) )
			{
				method_name = method_name.substring ( 0, 1 ).toUpperCase ( ) + method_name.substring ( 1 );
			}
			if ( !String.valueOf ( propertyName ).startsWith ( "set" ) )
			{
				method_name = "set" + method_name;
			}
			method = tCls.getMethod ( method_name, Class.forName ( "java.lang.String" ) );
			// Values that FormatUtil.isEmpty2 flags are passed as "", and other non-String values
			// make invoke throw, so those entries are skipped.
			method.invoke ( b, FormatUtil.isEmpty2 ( value ) ? "" : value );
		}
		catch ( Exception e )
		{
			// keys without a matching String setter are skipped
		}
	}
	
	public static void populateBean( Map map, Object b )
	{
		if ( !FormatUtil.isEmpty2 ( map ) )
		{
			for ( Iterator iter = map.keySet ( ).iterator ( ); iter.hasNext ( ); )
			{
				Object key = iter.next ( );
                setProperty ( key, map.get ( key ), b );
			}
		}
	}
}
