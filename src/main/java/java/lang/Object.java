/*
 * Exercises basic Java operations and reports each result through private static native hooks. The
 * constructor calls test1 through test34 in order. Each test feeds fixed inputs to a small helper
 * or runs a loop, then passes each result to the native dump method for its type. The helpers
 * cover int, long, short, byte and double arithmetic, shifts, bitwise logic and boolean logic.
 * From test2 on, the first native argument equals the test's number, so output can be matched to
 * its test.
 */
package java.lang;

public class Object {

	/**
	 * Takes two ints like the dump methods but is called only from test1, with indices 27 and 16
	 * rather than a test number.
	 */
	private static native void mynativemethod(int index, int v);
	private static native void mynativedumpint(int index, int v);
	private static native void mynativedumplong(int index, long v);
	private static native void mynativedumpdouble(int index, double v);
	private static native void mynativedumpbool(int index, boolean v);

	int passthrough(int in)	{
		return in;
	}

	void test1() {
		// passthrough runs before the native call, so the hook receives 27 and 32, then 16 and 99.
		mynativemethod(27, passthrough(32));
		mynativemethod(16, 99);
	}

	int add32(int a, int b) {
		return a + b;
	}

	void test2() {
		// Dumps 1900 and then 195.
		int s = add32(900, 1000);
		int t = add32(-5, 200);
		mynativedumpint(2, s);
		mynativedumpint(2, t);
	}

	void test3() {
		mynativedumplong(3, 0x3A4L);
	}

	void test4() {
		mynativedumpdouble(4, 3.14159);
	}

	long add64(long a, long b) {
		return a + b;
	}

	void test5() {
		long s64 = add64(900, 1000);
		long t64 = add64(-5, 200);
		mynativedumplong(5, s64);
		mynativedumplong(5, t64);
	}

	double addf64(double a, double b) {
		return a + b;
	}

	void test6() {
		double s64 = addf64(3.14159, 2.71828183);
		double t64 = addf64(1.5, 0.25);
		mynativedumpdouble(6, s64);
		mynativedumpdouble(6, t64);
	}

	short add16(short a, short b) {
		// The sum is computed as an int and cast back, so it wraps to short range; 900 plus 1000
		// gives 1900, which fits.
		return (short)(a + b);
	}

	void test7() {
		short s16 = add16((short)900, (short)1000);
		short t16 = add16((short)-5, (short)200);
		mynativedumpint(7, s16);
		mynativedumpint(7, t16);
	}

	byte add8(byte a, byte b) {
		// Same narrowing as add16; 10 plus 20 is 30 and -5 plus 18 is 13, both within byte range.
		return (byte)(a + b);
	}

	void test8() {
		byte s8 = add8((byte)10, (byte)20);
		byte t8 = add8((byte)-5, (byte)18);
		mynativedumpint(8, s8);
		mynativedumpint(8, t8);
	}

	int sub32(int a, int b) {
		return a - b;
	}

	void test9() {
		int sp = sub32(900, 1000);
		int tp = sub32(-5, 200);
		mynativedumpint(9, sp);
		mynativedumpint(9, tp);
	}

	long sub64(long a, long b) {
		return a - b;
	}

	void test10() {
		long sp64 = sub64(900, 1000);
		long tp64 = sub64(-5, 200);
		mynativedumplong(10, sp64);
		mynativedumplong(10, tp64);
	}

	double subf64(double a, double b) {
		return a - b;
	}

	void test11() {
		double sp64 = subf64(3.14159, 2.71828183);
		double tp64 = subf64(1.5, 0.25);
		mynativedumpdouble(11, sp64);
		mynativedumpdouble(11, tp64);
	}

	int mult32(int a, int b) {
		// Int multiplication wraps silently on overflow; 900 times 1000 gives 900000, which fits.
		return a * b;
	}

	void test12() {
		int sm = mult32(900, 1000);
		int tm = mult32(-5, 200);
		mynativedumpint(12, sm);
		mynativedumpint(12, tm);
	}

	long mult64(long a, long b) {
		return a * b;
	}

	void test13() {
		long sm64 = mult64(900, 1000);
		long tm64 = mult64(-5, 200);
		mynativedumplong(13, sm64);
		mynativedumplong(13, tm64);
	}

	double multf64(double a, double b) {
		return a * b;
	}

	void test14() {
		double sm64 = multf64(3.14159, 2.71828183);
		double tm64 = multf64(1.5, 0.25);
		mynativedumpdouble(14, sm64);
		mynativedumpdouble(14, tm64);
	}

	int div32(int a, int b) {
		// Integer division truncates toward zero and throws ArithmeticException when b is 0.
		return a / b;
	}

	void test15() {
		// 25000 / 33 yields 757, and -5344327 / 7 yields -763475 rather than -763476 because of
		// truncation toward zero.
		int sd = div32(25000, 33);
		int td = div32(-5344327, 7);
		mynativedumpint(15, sd);
		mynativedumpint(15, td);
	}

	long div64(long a, long b) {
		return a / b;
	}

	void test16() {
		long sd64 = div64(25000, 33);
		long td64 = div64(-5344327, 7);
		mynativedumplong(16, sd64);
		mynativedumplong(16, td64);
	}

	double divf64(double a, double b) {
		// Dividing by 0.0 yields infinity or NaN instead of throwing; here 1.5 / 0.25 gives 6.0.
		return a / b;
	}

	void test17() {
		double sd64 = divf64(3.14159, 2.71828183);
		double td64 = divf64(1.5, 0.25);
		mynativedumpdouble(17, sd64);
		mynativedumpdouble(17, td64);
	}

	int lshift32(int a, int b) {
		// Only the low five bits of b count, so a shift by 32 leaves a unchanged.
		return a << b;
	}

	int rshift32(int a, int b) {
		// The shift copies the sign bit, so -5 >> 1 gives -3, rounding toward negative infinity.
		return a >> b;
	}

	int lshift32i(int a) {
		return a << 7;
	}

	int rshift32i(int a) {
		return a >> 10;
	}

	void test18() {
		int sd = lshift32(900, 4);
		int td = rshift32(-5, 1);
		mynativedumpint(18, sd);
		mynativedumpint(18, td);
		// 5 << 7 gives 640; 0x53CD2D81 is positive, so >> 10 fills with zeros and gives 0x14F34B.
		sd = lshift32i(5);
		td = rshift32i(0x53CD2D81);
		mynativedumpint(18, sd);
		mynativedumpint(18, td);
	}

	long lshift64(long a, int b) {
		// For a long, only the low six bits of b count.
		return a << b;
	}

	long rshift64(long a, int b) {
		return a >> b;
	}

	long lshift64i(long a) {
		return a << 35;
	}

	long rshift64i(long a) {
		return a >> 40;
	}

	void test19() {
		long sd64 = lshift64(0x53CD2D81503C90C1L, 18);
		long td64 = rshift64(0x53CD2D81503C90C1L, 45);
		mynativedumplong(19, sd64);
		mynativedumplong(19, td64);
		// 5 << 35 gives 171798691840, which only fits because the shift is done on a long.
		sd64 = lshift64i(5);
		td64 = rshift64i(0x53CD2D81503C90C1L);
		mynativedumplong(19, sd64);
		mynativedumplong(19, td64);
	}

	int and32(int a, int b) {
		return a & b;
	}

	void test20() {
		// Hex literals with bit 31 set, such as 0xFFFF0000, are negative ints; this AND gives
		// 0xFF0000.
		int sa = and32(0xFFFF00, 0xFFFF0000);
		int ta = and32(0xAAAAAAAA, 0xDEADBEEF);
		mynativedumpint(20, sa);
		mynativedumpint(20, ta);
	}

	long and64(long a, long b) {
		return a & b;
	}

	void test21() {
		// The high mask clears the low 32 bits, leaving 0x0000FFFF00000000.
		long sa64 = and64(0xFFFFFFFF0000L, 0xFFFFFFFF00000000L);
		long ta64 = and64(0xAAAAAAAAAAAAAAAAL, 0xDEADBEEFDEADBEEFL);
		mynativedumplong(21, sa64);
		mynativedumplong(21, ta64);
	}

	int or32(int a, int b) {
		return a | b;
	}

	void test22() {
		// Gives 0xFFFFFF00.
		int sa = or32(0xFFFF00, 0xFFFF0000);
		int ta = or32(0xAAAAAAAA, 0xDEADBEEF);
		mynativedumpint(22, sa);
		mynativedumpint(22, ta);
	}

	long or64(long a, long b) {
		return a | b;
	}

	void test23() {
		long sa64 = or64(0xFFFFFFFF0000L, 0xFFFFFFFF00000000L);
		long ta64 = or64(0xAAAAAAAAAAAAAAAAL, 0xDEADBEEFDEADBEEFL);
		mynativedumplong(23, sa64);
		mynativedumplong(23, ta64);
	}

	int xor32(int a, int b) {
		return a ^ b;
	}

	void test24() {
		// Gives 0xFF00FF00.
		int sa = xor32(0xFFFF00, 0xFFFF0000);
		int ta = xor32(0xAAAAAAAA, 0xDEADBEEF);
		mynativedumpint(24, sa);
		mynativedumpint(24, ta);
	}

	long xor64(long a, long b) {
		return a ^ b;
	}

	void test25() {
		long sa64 = xor64(0xFFFFFFFF0000L, 0xFFFFFFFF00000000L);
		long ta64 = xor64(0xAAAAAAAAAAAAAAAAL, 0xDEADBEEFDEADBEEFL);
		mynativedumplong(25, sa64);
		mynativedumplong(25, ta64);
	}

	int not32(int a) {
		// ~a equals -a - 1, so 0xFFFF00 (16776960) becomes -16776961.
		return ~a;
	}

	void test26() {
		int sa = not32(0xFFFF00);
		int ta = not32(0xAAAAAAAA);
		mynativedumpint(26, sa);
		mynativedumpint(26, ta);
	}

	long not64(long a) {
		return ~a;
	}

	void test27() {
		long sa64 = not64(0xFFFFFFFF0000L);
		// Flipping the alternating bits gives 0x5555555555555555.
		long ta64 = not64(0xAAAAAAAAAAAAAAAAL);
		mynativedumplong(27, sa64);
		mynativedumplong(27, ta64);
	}

	boolean booland(boolean a, boolean b) {
		return a && b;
	}

	void test28() {
		// Both arguments are already evaluated, so short-circuiting in booland has nothing to
		// skip; the results are false, then true.
		boolean sa = booland(true, false);
		boolean ta = booland(true, true);
		mynativedumpbool(28, sa);
		mynativedumpbool(28, ta);
	}

	boolean boolor(boolean a, boolean b) {
		return a || b;
	}

	void test29() {
		boolean sa = boolor(true, false);
		boolean ta = boolor(false, false);
		mynativedumpbool(29, sa);
		mynativedumpbool(29, ta);
	}

	boolean boolnot(boolean a) {
		return !a;
	}


	void test30() {
		boolean sa = boolnot(true);
		boolean ta = boolnot(false);
		mynativedumpbool(30, sa);
		mynativedumpbool(30, ta);
	}

	void test31() {
		// Dumps 0 through 14, fifteen calls.
		for (int d = 0; d < 15; d++)
			mynativedumpint(31, d);
	}

	void test32() {
		for (long l = 0; l < 15; l++)
			mynativedumplong(32, l);
	}

	void test33() {
		int g = 1;
		// The body runs before the condition, so the last dump, 1048576, exceeds the bound; twenty
		// values from 2 upward are dumped.
		do {
			g = g * 2;
			mynativedumpint(33, g);
		} while (g < 1000000);
	}

	void test34() {
		// Dumps 0 through 19.
		for (int index = 0; index < 20; index++)
			mynativedumpint(34, index);
	}

	/**
	 * Fixes the order of the native calls; reordering these lines changes the order of the output.
	 */
	Object() {
		test1();
		test2();
		test3();
		test4();
		test5();
		test6();
		test7();
		test8();
		test9();
		test10();
		test11();
		test12();
		test13();
		test14();
		test15();
		test16();
		test17();
		test18();
		test19();
		test20();
		test21();
		test22();
		test23();
		test24();
		test25();
		test26();
		test27();
		test28();
		test29();
		test30();
		test31();
		test32();
		test33();
		test34();
	}
}
