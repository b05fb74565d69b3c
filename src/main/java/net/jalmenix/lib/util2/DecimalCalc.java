/*
 * Does double arithmetic through BigDecimal values built from each operand's Double.toString text,
 * so decimals combine as written. For example, add2(0.1, 0.2) gives 0.3 instead of
 * 0.30000000000000004.
 */
package net.jalmenix.lib.util2;

import java.math.BigDecimal;

public class DecimalCalc {
	public static double add2 ( double value1, double value2 )
	{
		// NaN or infinite inputs have no BigDecimal form and throw NumberFormatException here.
		BigDecimal b1 = new BigDecimal ( Double.toString ( value1 ) );
		BigDecimal b2 = new BigDecimal ( Double.toString ( value2 ) );
		return b1.add ( b2 ).doubleValue ( );
	}
	
	private static double divideWithScale ( double value1, double value2, int scale )
	{
		if ( scale < 0 )
		{
			throw new IllegalArgumentException ( "The scale must be a positive integer or zero" );
		}
		BigDecimal b1 = new BigDecimal ( Double.toString ( value1 ) );
		BigDecimal b2 = new BigDecimal ( Double.toString ( value2 ) );
		// Rounds half up at the given scale. divide2 passes 10, so 1 / 3 gives 0.3333333333, and a
		// zero divisor makes BigDecimal throw ArithmeticException.
		return b1.divide ( b2, scale, BigDecimal.ROUND_HALF_UP ).doubleValue ( );
	}
	
	public static double subtract2 ( double value1, double value2 )
	{
		BigDecimal b1 = new BigDecimal ( Double.toString ( value1 ) );
		BigDecimal b2 = new BigDecimal ( Double.toString ( value2 ) );
		return b1.subtract ( b2 ).doubleValue ( );
	}
	
	public static double multiply2 ( double value1, double value2 )
	{
		BigDecimal b1 = new BigDecimal ( Double.toString ( value1 ) );
		BigDecimal b2 = new BigDecimal ( Double.toString ( value2 ) );
		return b1.multiply ( b2 ).doubleValue ( );
	}
	
	public static double divide2 ( double value1, double value2 )
	{
		return divideWithScale ( value1, value2, 10 );
	}
}
