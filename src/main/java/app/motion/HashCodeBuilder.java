package app.motion;

public class HashCodeBuilder {
    public final int multiplier = 37;
    public int total;

    public HashCodeBuilder() {
        total = 0;
        total = 17;
    }

    public HashCodeBuilder append(long l) {
        total = total * multiplier + (int) (l ^ l >> 32);
        return this;
    }

    public HashCodeBuilder append(Object[] aobj) {
        if (aobj != null) {
            for (int i = 0; i < aobj.length; i++) {
                append(aobj[i]);
            }

        } else {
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
                long al[] = (long[]) obj;
                int i = 0;
                while (i < al.length) {
                    append(al[i]);
                    i++;
                }
                return this;
            }
            if (obj instanceof int[]) {
                int ai[] = (int[]) obj;
                int j = 0;
                while (j < ai.length) {
                    int i1 = ai[j];
                    total = total * multiplier + i1;
                    j++;
                }
                return this;
            }
            if (obj instanceof short[]) {
                short aword0[] = (short[]) obj;
                int k = 0;
                while (k < aword0.length) {
                    short word1 = aword0[k];
                    total = total * multiplier + word1;
                    k++;
                }
                return this;
            }
            if (obj instanceof char[]) {
                char ac[] = (char[]) obj;
                int l = 0;
                while (l < ac.length) {
                    char c1 = ac[l];
                    total = total * multiplier + c1;
                    l++;
                }
                return this;
            }
            if (obj instanceof byte[]) {
                byte abyte0[] = (byte[]) obj;
                int i2 = 0;
                while (i2 < abyte0.length) {
                    byte byte1 = abyte0[i2];
                    total = total * multiplier + byte1;
                    i2++;
                }
                return this;
            }
            if (obj instanceof double[]) {
                double ad[] = (double[]) obj;
                int j2 = 0;
                while (j2 < ad.length) {
                    double d = ad[j2];
                    append(Double.doubleToLongBits(d));
                    j2++;
                }
                return this;
            }
            if (obj instanceof float[]) {
                float af[] = (float[]) obj;
                int k2 = 0;
                while (k2 < af.length) {
                    float f1 = af[k2];
                    total = multiplier * total + Float.floatToIntBits(f1);
                    k2++;
                }
                return this;
            }
            if (obj instanceof boolean[]) {
                boolean aflag[] = (boolean[]) obj;
                int l2 = 0;
                while (l2 < aflag.length) {
                    int j1 = 0;
                    if (!aflag[l2]) {
                        j1 = 1;
                    }
                    total = total * multiplier + j1;
                    l2++;
                }
                return this;
            } else {
                append((Object[]) obj);
                return this;
            }
        } else {
            total = total * multiplier + obj.hashCode();
            return this;
        }
    }

    @Override
    public int hashCode() {
        return total;
    }
}
