/*
 * Accumulates a hash in the 17/37 style: total starts at 17, and each appended value multiplies it
 * by 37 and then adds that value's contribution, with int overflow wrapping. append(Object) hashes
 * primitive arrays element by element and object arrays recursively. Null is a bare multiply, and
 * any other object adds its hashCode. hashCode() returns the running total.
 */
package app.motion;

public class HashCodeBuilder {
    public final int multiplier = 37;
    public int total;

    public HashCodeBuilder() {
        total = 17;
    }

    public HashCodeBuilder append(long value) {
        // Shift binds tighter than XOR, so the high 32 bits are folded into the low ones
        // (arithmetic shift, so negatives sign-extend). Value 5 adds 5, taking 17 to 17*37+5 =
        // 634.
        total = total * multiplier + (int) (value ^ value >> 32);
        return this;
    }

    public HashCodeBuilder append(Object[] array) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Each element goes through append(Object), so nested arrays recurse and null
                // elements count as a bare multiply.
                append(array[i]);
            }

        } else {
            // A null array multiplies once with no addend, while an empty array leaves total
            // unchanged.
            total *= multiplier;
        }
        return this;
    }

    public HashCodeBuilder append(Object obj) {
        if (obj == null) {
            total = total * multiplier;
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof long[]) {
                long array[] = (long[]) obj;
                int i = 0;
                while (i < array.length) {
                    append(array[i]);
                    i++;
                }
                return this;
            }
            if (obj instanceof int[]) {
                int array[] = (int[]) obj;
                int i = 0;
                while (i < array.length) {
                    int value = array[i];
                    // int, short, char and byte elements are added as int; short and byte keep
                    // their sign, and char is unsigned.
                    total = total * multiplier + value;
                    i++;
                }
                return this;
            }
            if (obj instanceof short[]) {
                short array[] = (short[]) obj;
                int i = 0;
                while (i < array.length) {
                    short value = array[i];
                    total = total * multiplier + value;
                    i++;
                }
                return this;
            }
            if (obj instanceof char[]) {
                char array[] = (char[]) obj;
                int i = 0;
                while (i < array.length) {
                    char value = array[i];
                    total = total * multiplier + value;
                    i++;
                }
                return this;
            }
            if (obj instanceof byte[]) {
                byte array[] = (byte[]) obj;
                int i = 0;
                while (i < array.length) {
                    byte value = array[i];
                    total = total * multiplier + value;
                    i++;
                }
                return this;
            }
            if (obj instanceof double[]) {
                double array[] = (double[]) obj;
                int i = 0;
                while (i < array.length) {
                    double value = array[i];
                    // Doubles are hashed through their raw bit pattern via append(long).
                    append(Double.doubleToLongBits(value));
                    i++;
                }
                return this;
            }
            if (obj instanceof float[]) {
                float array[] = (float[]) obj;
                int i = 0;
                while (i < array.length) {
                    float value = array[i];
                    // Floats contribute their raw int bit pattern.
                    total = multiplier * total + Float.floatToIntBits(value);
                    i++;
                }
                return this;
            }
            if (obj instanceof boolean[]) {
                boolean array[] = (boolean[]) obj;
                int i = 0;
                while (i < array.length) {
                    // False contributes 1 and true contributes 0: {true, false} from 17 gives 629,
                    // then 629*37+1 = 23274.
                    int bit = 0;
                    if (!array[i]) {
                        bit = 1;
                    }
                    total = total * multiplier + bit;
                    i++;
                }
                return this;
            } else {
                // All eight primitive array types are handled above, so any array reaching here
                // has reference components and the cast to Object[] holds.
                append((Object[]) obj);
                return this;
            }
        } else {
            // Order matters: appending A then B generally gives a different total than B then A.
            total = total * multiplier + obj.hashCode();
            return this;
        }
    }

    @Override
    public int hashCode() {
        return total;
    }
}
