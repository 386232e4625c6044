// Runs the built Object's constructor on the stand-in VM and checks every dumped line.
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ObjectTest {

	/**
	 * Lines the constructor must print, built by dump in call order and compared whole against the
	 * captured output.
	 */
	private final List<String> expected = new ArrayList<>();

	// Expects one line for each value, in order.
	private void dump(int index, Object... values) {
		// Each value gets its own "index value" line, the same form HostVm.callNative prints for
		// one native call.
		for (Object v : values)
			expected.add(index + " " + v);
	}

	@Test
	void constructorDumpsEveryTest() throws Exception {
		// Order matters, not uniqueness: the list is compared in sequence, so an index such as 16
		// or 27 may appear twice.
		dump(27, 32);
		dump(16, 99);
		dump(2, 1900, 195);
		dump(3, 932L);
		dump(4, 3.14159);
		dump(5, 1900L, 195L);
		// Double results are computed here with the same Java operators, so their printed text
		// matches the interpreted result exactly.
		dump(6, 3.14159 + 2.71828183, 1.75);
		dump(7, 1900, 195);
		dump(8, 30, 13);
		dump(9, -100, -205);
		dump(10, -100L, -205L);
		dump(11, 3.14159 - 2.71828183, 1.25);
		dump(12, 900000, -1000);
		dump(13, 900000L, -1000L);
		dump(14, 3.14159 * 2.71828183, 0.375);
		dump(15, 757, -763475);
		dump(16, 757L, -763475L);
		dump(17, 3.14159 / 2.71828183, 6.0);
		dump(18, 14400, -3, 640, 0x53CD2D81 / 1024);
		dump(19, 0x53CD2D81503C90C1L * (1L << 18), 0x53CD2D81503C90C1L / (1L << 45), 171798691840L, 0x53CD2D81503C90C1L / (1L << 40));
		dump(20, 0x00FF0000, 0x8AA8AAAA);
		dump(21, 0xFFFF00000000L, 0x8AA8AAAA8AA8AAAAL);
		dump(22, 0xFFFFFF00, 0xFEAFBEEF);
		dump(23, 0xFFFFFFFFFFFF0000L, 0xFEAFBEEFFEAFBEEFL);
		dump(24, 0xFF00FF00, 0x74071445);
		dump(25, 0xFFFF0000FFFF0000L, 0x7407144574071445L);
		dump(26, 0xFF0000FF, 0x55555555);
		dump(27, 0xFFFF00000000FFFFL, 0x5555555555555555L);
		// callNative turns the pushed int into a boolean, so these print as true or false.
		dump(28, false, true);
		dump(29, true, false);
		dump(30, false, true);
		for (int d = 0; d < 15; d++)
			dump(31, d);
		for (long l = 0; l < 15; l++)
			dump(32, l);
		// g runs 2, 4, … 1048576 (2 to the 20th), giving 20 lines.
		for (int g = 2; g <= 1048576; g *= 2)
			dump(33, g);
		for (int index = 0; index < 20; index++)
			dump(34, index);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		HostVm.boot(Files.readAllBytes(Path.of("target/classes/java/lang/Object.class")), new PrintStream(bytes, true));
		// lines() splits on any line terminator, so println's platform separator does not affect
		// the comparison.
		assertEquals(expected, bytes.toString().lines().toList());
	}
}
