package com.talradex.internal;

import java.math.BigInteger;

public final class BuildConfig extends setScrollIndicators {
    // Rolling counters that every call updates and that steer the branch checks
    private static int guard = 1;
    private static int seed;
    private final Object value;

    public BuildConfig(Boolean bool) {
        this.value = setLinksClickable.setCompoundDrawableTintBlendMode(bool);
    }

    public BuildConfig(Number number) {
        this.value = setLinksClickable.setCompoundDrawableTintBlendMode(number);
    }

    public BuildConfig(String str) {
        this.value = setLinksClickable.setCompoundDrawableTintBlendMode(str);
    }

    @Override // com.talradex.internal.setScrollIndicators
    public final String APIGuard() {
        int i = guard + 49;
        seed = i % 128;
        int i1 = i % 2;
        if (isNumberValue()) {
            int i2 = seed + 41;
            guard = i2 % 128;
            String str;
            if ((i2 % 2 == 0 ? 1 : 0) != 1) {
                str = setY().toString();
            } else {
                str = setY().toString();
                int i3 = 92 / 0;
            }
            int i3 = guard + 101;
            seed = i3 % 128;
            int i4 = i3 % 2;
            return str;
        }
        if ((isBooleanValue() ? 91 : 86) != 91) {
            return (String) this.value;
        }
        return ((Boolean) this.value).toString();
    }

    private static boolean isIntegral(BuildConfig buildConfig) {
        Object obj = buildConfig.value;
        if ((obj instanceof Number ? 34 : 95) != 95) {
            int i = guard;
            int i2 = i + 13;
            seed = i2 % 128;
            int i3 = i2 % 2;
            Number number = (Number) obj;
            integral: {
                if (!(number instanceof BigInteger)) {
                    int i4 = i + 61;
                    seed = i4 % 128;
                    if (i4 % 2 != 0) {
                        boolean isLong = number instanceof Long;
                        int i5 = 99 / 0;
                        if (isLong) {
                            break integral;
                        }
                    } else if ((!(number instanceof Long) ? 81 : 40) == 40) {
                        break integral;
                    }
                    if (!(number instanceof Integer) && !(number instanceof Short)
                            && (number instanceof Byte ? 65 : 57) != 65) {
                        int i5 = i + 65;
                        seed = i5 % 128;
                        if (i5 % 2 != 0) {
                            throw null;
                        }
                        return false;
                    }
                }
            }
            int i4 = seed + 65;
            guard = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = guard;
        int i2 = i + 123;
        seed = i2 % 128;
        int i3 = i2 % 2;
        if ((this == obj ? 58 : 6) != 6) {
            i += 109;
            seed = i % 128;
            int i4 = i % 2;
            return true;
        }
        if ((obj != null ? 59 : 73) == 59) {
            Class<?> objClass = obj.getClass();
            if (BuildConfig.class == objClass) {
                BuildConfig buildConfig = (BuildConfig) obj;
                if (this.value == null) {
                    int i4 = guard + 13;
                    seed = i4 % 128;
                    int i5 = i4 % 2;
                    return buildConfig.value == null;
                }
                if ((isIntegral(this) ? 0 : 1) != 0 || !isIntegral(buildConfig)) {
                    Object thisValue = this.value;
                    if (thisValue instanceof Number && buildConfig.value instanceof Number) {
                        int i4 = guard + 93;
                        seed = i4 % 128;
                        int i5 = i4 % 2;
                        double doubleValue = setY().doubleValue();
                        double otherDoubleValue = buildConfig.setY().doubleValue();
                        return (doubleValue != otherDoubleValue ? 0 : 1) == 1
                                || Double.isNaN(doubleValue) && Double.isNaN(otherDoubleValue);
                    }
                    return thisValue.equals(buildConfig.value);
                }
                int i4 = seed + 15;
                guard = i4 % 128;
                int i5 = i4 % 2;
                if (setY().longValue() == buildConfig.setY().longValue()) {
                    int i6 = seed + 95;
                    guard = i6 % 128;
                    int i7 = i6 % 2;
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override // com.talradex.internal.setScrollIndicators
    public final boolean ConfigInstanceConfigSerializationProxy() {
        int i = seed + 45;
        guard = i % 128;
        if ((i % 2 == 0 ? 92 : 49) != 49) {
            isBooleanValue();
            throw null;
        }
        if ((isBooleanValue() ? 0 : 1) != 1) {
            return (Boolean) this.value;
        }
        boolean parsed = Boolean.parseBoolean(APIGuard());
        int i2 = guard + 93;
        seed = i2 % 128;
        int i3 = i2 % 2;
        return parsed;
    }

    @Override
    public final int hashCode() {
        int i = seed;
        int i2 = i + 17;
        guard = i2 % 128;
        int i3 = i2 % 2;
        int zero = 0;
        if ((i3 == 0 ? 0 : 1) != 1) {
            Object obj = this.value;
            int i4 = 93 / 0;
            if (obj == null) {
                i += 71;
                guard = i % 128;
                int i5 = i % 2;
                return 31;
            }
        } else if ((this.value == null ? 0 : 1) != 1) {
            i += 71;
            guard = i % 128;
            int i4 = i % 2;
            return 31;
        }
        if ((isIntegral(this) ? 1 : zero) != 0) {
            long longValue = setY().longValue();
            return (int) (longValue ^ longValue >>> 32);
        }
        Object obj = this.value;
        if (obj instanceof Number) {
            int i4 = seed + 41;
            guard = i4 % 128;
            int i5 = i4 % 2;
            long doubleToLongBits = Double.doubleToLongBits(setY().doubleValue());
            return (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
        }
        return obj.hashCode();
    }

    public final boolean isBooleanValue() {
        int i = guard + 123;
        int i2 = seed = i % 128;
        int i3 = i % 2;
        boolean isBoolean = this.value instanceof Boolean;
        int i4 = i2 + 49;
        guard = i4 % 128;
        int i5 = i4 % 2;
        return isBoolean;
    }

    public final boolean isNumberValue() {
        int i = seed + 83;
        int i2 = i % 128;
        guard = i2;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            boolean isNumber = this.value instanceof Number;
            throw null;
        }
        boolean isNumber = this.value instanceof Number;
        i2 += 95;
        seed = i2 % 128;
        if ((i2 % 2 != 0 ? 57 : 34) == 57) {
            throw null;
        }
        return isNumber;
    }

    public final boolean isStringValue() {
        int i = guard;
        int i2 = i + 35;
        seed = i2 % 128;
        int i3 = i2 % 2;
        boolean isString = this.value instanceof String;
        int i4 = i + 37;
        seed = i4 % 128;
        int i5 = i4 % 2;
        return isString;
    }

    @Override // com.talradex.internal.setScrollIndicators
    public final Number setY() {
        int i = seed + 35;
        guard = i % 128;
        if ((i % 2 == 0 ? 67 : 8) != 67) {
            if (!(this.value instanceof String)) {
                return (Number) this.value;
            }
        } else {
            boolean isString = this.value instanceof String;
            int i2 = 54 / 0;
            if (!isString) {
                return (Number) this.value;
            }
        }
        MatchesConfig number = new MatchesConfig((String) this.value);
        int i2 = seed + 1;
        guard = i2 % 128;
        int i3 = i2 % 2;
        return number;
    }
}
