// Stand-in for the Java VM that hosts the boot classes: no VM here can load a replacement
// java.lang.Object, so this reads Object.class with ASM, creates an Object by interpreting its
// constructor and answers the natives that Object.java declares.
package host;

import static org.objectweb.asm.Opcodes.*;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

public final class HostVm {

	private final Map<String, MethodNode> methods = new HashMap<>();
	private final PrintStream out;

	private HostVm(ClassNode c, PrintStream out) {
		for (MethodNode m : c.methods)
			methods.put(m.name + m.desc, m);
		this.out = out;
	}

	// args[0] is the path of Object.class.
	public static void main(String[] args) throws IOException {
		boot(Files.readAllBytes(Path.of(args[0])), System.out);
	}

	// Creates one Object from the class file, and so runs its constructor, printing to out.
	public static void boot(byte[] objectClass, PrintStream out) {
		ClassNode c = new ClassNode();
		new ClassReader(objectClass).accept(c, 0);
		HostVm vm = new HostVm(c, out);
		MethodNode init = vm.methods.get("<init>()V");
		Object[] locals = new Object[init.maxLocals];
		locals[0] = new Object();
		vm.run(init, locals);
	}

	// Prints "<index> <value>" for each native call; the natives return nothing.
	private Object callNative(String name, Object[] args) {
		switch (name) {
			case "mynativemethod", "mynativedumpint", "mynativedumplong", "mynativedumpdouble" -> out.println(args[0] + " " + args[1]);
			case "mynativedumpbool" -> out.println(args[0] + " " + ((int) args[1] != 0));
			default -> throw new UnsatisfiedLinkError(name);
		}
		return null;
	}

	// Interprets m with its locals laid out as the JVM does; returns what it returns, or null.
	private Object run(MethodNode m, Object[] locals) {
		ArrayDeque<Object> s = new ArrayDeque<>();
		for (AbstractInsnNode i = m.instructions.getFirst();; ) {
			AbstractInsnNode next = i.getNext();
			int op = i.getOpcode();
			switch (op) {
				case -1 -> {} // label, line number or frame
				case ICONST_M1, ICONST_0, ICONST_1, ICONST_2, ICONST_3, ICONST_4, ICONST_5 -> s.push(op - ICONST_0);
				case LCONST_0, LCONST_1 -> s.push((long) (op - LCONST_0));
				case DCONST_0, DCONST_1 -> s.push((double) (op - DCONST_0));
				case BIPUSH, SIPUSH -> s.push(((IntInsnNode) i).operand);
				case LDC -> s.push(((LdcInsnNode) i).cst);
				case ILOAD, LLOAD, DLOAD, ALOAD -> s.push(locals[((VarInsnNode) i).var]);
				case ISTORE, LSTORE, DSTORE -> locals[((VarInsnNode) i).var] = s.pop();
				case IINC -> {
					IincInsnNode n = (IincInsnNode) i;
					locals[n.var] = (int) locals[n.var] + n.incr;
				}
				case I2B -> s.push((int) (byte) (int) s.pop());
				case I2S -> s.push((int) (short) (int) s.pop());
				case LCMP -> {
					long b = (long) s.pop();
					s.push(Long.compare((long) s.pop(), b));
				}
				case IFEQ, IFNE, IFLT, IFGE, IFGT, IFLE, IF_ICMPEQ, IF_ICMPNE, IF_ICMPLT, IF_ICMPGE, IF_ICMPGT, IF_ICMPLE -> {
					int b = op < IF_ICMPEQ ? 0 : (int) s.pop(), a = (int) s.pop();
					boolean jump = switch ((op - IFEQ) % 6) {
						case 0 -> a == b;
						case 1 -> a != b;
						case 2 -> a < b;
						case 3 -> a >= b;
						case 4 -> a > b;
						default -> a <= b;
					};
					if (jump)
						next = ((JumpInsnNode) i).label;
				}
				case GOTO -> next = ((JumpInsnNode) i).label;
				case INVOKEVIRTUAL, INVOKESTATIC -> {
					MethodInsnNode mi = (MethodInsnNode) i;
					MethodNode callee = methods.get(mi.name + mi.desc);
					Type[] types = Type.getArgumentTypes(mi.desc);
					int slot = op == INVOKEVIRTUAL ? 1 : 0;
					for (Type t : types)
						slot += t.getSize();
					Object[] args = new Object[Math.max(slot, callee.maxLocals)];
					for (int k = types.length; k-- > 0; )
						args[slot -= types[k].getSize()] = s.pop();
					if (slot > 0)
						args[0] = s.pop();
					Object result = (callee.access & ACC_NATIVE) != 0 ? callNative(callee.name, args) : run(callee, args);
					if (result != null)
						s.push(result);
				}
				case IRETURN, LRETURN, DRETURN -> {
					return s.pop();
				}
				case RETURN -> {
					return null;
				}
				default -> {
					Object b = s.poll(), a = s.poll();
					s.push(binary(op, a, b));
				}
			}
			i = next;
		}
	}

	// The two-operand instructions, computed with Java's own operators.
	private static Object binary(int op, Object a, Object b) {
		return switch (op) {
			case IADD -> (int) a + (int) b;
			case LADD -> (long) a + (long) b;
			case DADD -> (double) a + (double) b;
			case ISUB -> (int) a - (int) b;
			case LSUB -> (long) a - (long) b;
			case DSUB -> (double) a - (double) b;
			case IMUL -> (int) a * (int) b;
			case LMUL -> (long) a * (long) b;
			case DMUL -> (double) a * (double) b;
			case IDIV -> (int) a / (int) b;
			case LDIV -> (long) a / (long) b;
			case DDIV -> (double) a / (double) b;
			case ISHL -> (int) a << (int) b;
			case LSHL -> (long) a << (int) b;
			case ISHR -> (int) a >> (int) b;
			case LSHR -> (long) a >> (int) b;
			case IAND -> (int) a & (int) b;
			case LAND -> (long) a & (long) b;
			case IOR -> (int) a | (int) b;
			case LOR -> (long) a | (long) b;
			case IXOR -> (int) a ^ (int) b;
			case LXOR -> (long) a ^ (long) b;
			default -> throw new IllegalStateException("unknown opcode " + op);
		};
	}
}
