/*
 * Supplies fixed integers through the IShapeDrawableStyleable and ITextColorStyleable accessors.
 * Each accessor switches on type, but every branch returns the same constant, so the value given
 * to the constructor never changes a result. Across the 57 accessors the returned values cover
 * every integer from 0 to 56 exactly once, so no two accessors return the same number.
 */
package app.shape.style;

import com.hjq.shape.config.IShapeDrawableStyleable;
import com.hjq.shape.config.ITextColorStyleable;

public final class StyleableValues implements IShapeDrawableStyleable, ITextColorStyleable {
    /**
     * Each switch below reads this field, yet no returned value depends on it.
     */
    public final int type;

    /**
     * Any int is accepted; types other than 0 and 1 reach the default branches, which return the
     * same numbers.
     */
    public StyleableValues(int type) {
        this.type = type;
    }

    /**
     * Yields 32 for type 0, type 1 and every other type.
     */
    @Override
    public final int A() {
        switch (this.type) {
            case 0:
                return 32;
            case 1:
                return 32;
            default:
                return 32;
        }
    }

    /**
     * Always 16, since all three branches agree.
     */
    @Override
    public final int B() {
        switch (this.type) {
            case 0:
                return 16;
            case 1:
                return 16;
            default:
                return 16;
        }
    }

    /**
     * Returns 34 whatever type holds.
     */
    @Override
    public final int C() {
        switch (this.type) {
            case 0:
                return 34;
            case 1:
                return 34;
            default:
                return 34;
        }
    }

    /**
     * Returns 7 in every branch.
     */
    @Override
    public final int D() {
        switch (this.type) {
            case 0:
                return 7;
            case 1:
                return 7;
            default:
                return 7;
        }
    }

    /**
     * Gives 5 regardless of type.
     */
    @Override
    public final int E() {
        switch (this.type) {
            case 0:
                return 5;
            case 1:
                return 5;
            default:
                return 5;
        }
    }

    /**
     * Always 36; the switch cannot change it.
     */
    @Override
    public final int F() {
        switch (this.type) {
            case 0:
                return 36;
            case 1:
                return 36;
            default:
                return 36;
        }
    }

    /**
     * Yields 29 for any type.
     */
    @Override
    public final int I() {
        switch (this.type) {
            case 0:
                return 29;
            case 1:
                return 29;
            default:
                return 29;
        }
    }

    /**
     * Returns 41 in every case.
     */
    @Override
    public final int J() {
        switch (this.type) {
            case 0:
                return 41;
            case 1:
                return 41;
            default:
                return 41;
        }
    }

    /**
     * Always 48, whatever type holds.
     */
    @Override
    public final int K() {
        switch (this.type) {
            case 0:
                return 48;
            case 1:
                return 48;
            default:
                return 48;
        }
    }

    /**
     * Gives 35 for type 0, type 1 and all others.
     */
    @Override
    public final int L() {
        switch (this.type) {
            case 0:
                return 35;
            case 1:
                return 35;
            default:
                return 35;
        }
    }

    /**
     * Returns 24 in every branch.
     */
    @Override
    public final int M() {
        switch (this.type) {
            case 0:
                return 24;
            case 1:
                return 24;
            default:
                return 24;
        }
    }

    /**
     * Always 17, independent of type.
     */
    @Override
    public final int O() {
        switch (this.type) {
            case 0:
                return 17;
            case 1:
                return 17;
            default:
                return 17;
        }
    }

    /**
     * Yields 37 whatever type holds.
     */
    @Override
    public final int P() {
        switch (this.type) {
            case 0:
                return 37;
            case 1:
                return 37;
            default:
                return 37;
        }
    }

    /**
     * Returns 27 for any type.
     */
    @Override
    public final int Q() {
        switch (this.type) {
            case 0:
                return 27;
            case 1:
                return 27;
            default:
                return 27;
        }
    }

    /**
     * Gives 31 in all three branches.
     */
    @Override
    public final int R() {
        switch (this.type) {
            case 0:
                return 31;
            case 1:
                return 31;
            default:
                return 31;
        }
    }

    /**
     * Always 25, regardless of type.
     */
    @Override
    public final int S() {
        switch (this.type) {
            case 0:
                return 25;
            case 1:
                return 25;
            default:
                return 25;
        }
    }

    /**
     * Returns 46 in every case.
     */
    @Override
    public final int T() {
        switch (this.type) {
            case 0:
                return 46;
            case 1:
                return 46;
            default:
                return 46;
        }
    }

    /**
     * Yields 0 for every type, the lowest value any accessor returns.
     */
    @Override
    public final int U() {
        switch (this.type) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Returns 30 whatever type holds.
     */
    @Override
    public final int V() {
        switch (this.type) {
            case 0:
                return 30;
            case 1:
                return 30;
            default:
                return 30;
        }
    }

    /**
     * Always 2, since all branches agree.
     */
    @Override
    public final int X() {
        switch (this.type) {
            case 0:
                return 2;
            case 1:
                return 2;
            default:
                return 2;
        }
    }

    /**
     * Gives 43 for any type.
     */
    @Override
    public final int Y() {
        switch (this.type) {
            case 0:
                return 43;
            case 1:
                return 43;
            default:
                return 43;
        }
    }

    /**
     * Returns 10 in every branch.
     */
    @Override
    public final int Z() {
        switch (this.type) {
            case 0:
                return 10;
            case 1:
                return 10;
            default:
                return 10;
        }
    }

    /**
     * Yields 38 for type 0, type 1 and all others.
     */
    @Override
    public final int a() {
        switch (this.type) {
            case 0:
                return 38;
            case 1:
                return 38;
            default:
                return 38;
        }
    }

    /**
     * Always 49, independent of type.
     */
    @Override
    public final int a0() {
        switch (this.type) {
            case 0:
                return 49;
            case 1:
                return 49;
            default:
                return 49;
        }
    }

    /**
     * Returns 23 whatever type holds.
     */
    @Override
    public final int b() {
        switch (this.type) {
            case 0:
                return 23;
            case 1:
                return 23;
            default:
                return 23;
        }
    }

    /**
     * Gives 11 in every case.
     */
    @Override
    public final int b0() {
        switch (this.type) {
            case 0:
                return 11;
            case 1:
                return 11;
            default:
                return 11;
        }
    }

    /**
     * Always 42; the switch cannot change it.
     */
    @Override
    public final int c() {
        switch (this.type) {
            case 0:
                return 42;
            case 1:
                return 42;
            default:
                return 42;
        }
    }

    /**
     * Returns 28 for any type.
     */
    @Override
    public final int e() {
        switch (this.type) {
            case 0:
                return 28;
            case 1:
                return 28;
            default:
                return 28;
        }
    }

    /**
     * Yields 15 in all three branches.
     */
    @Override
    public final int e0() {
        switch (this.type) {
            case 0:
                return 15;
            case 1:
                return 15;
            default:
                return 15;
        }
    }

    /**
     * Always 26, regardless of type.
     */
    @Override
    public final int f() {
        switch (this.type) {
            case 0:
                return 26;
            case 1:
                return 26;
            default:
                return 26;
        }
    }

    /**
     * Returns 39 in every branch.
     */
    @Override
    public final int f0() {
        switch (this.type) {
            case 0:
                return 39;
            case 1:
                return 39;
            default:
                return 39;
        }
    }

    /**
     * Gives 22 whatever type holds.
     */
    @Override
    public final int g() {
        switch (this.type) {
            case 0:
                return 22;
            case 1:
                return 22;
            default:
                return 22;
        }
    }

    /**
     * Always 19 for any type.
     */
    @Override
    public final int g0() {
        switch (this.type) {
            case 0:
                return 19;
            case 1:
                return 19;
            default:
                return 19;
        }
    }

    /**
     * Returns 53 in every case.
     */
    @Override
    public final int h() {
        switch (this.type) {
            case 0:
                return 53;
            case 1:
                return 53;
            default:
                return 53;
        }
    }

    /**
     * Yields 54 for type 0, type 1 and all others.
     */
    @Override
    public final int h0() {
        switch (this.type) {
            case 0:
                return 54;
            case 1:
                return 54;
            default:
                return 54;
        }
    }

    /**
     * Always 33, independent of type.
     */
    @Override
    public final int i() {
        switch (this.type) {
            case 0:
                return 33;
            case 1:
                return 33;
            default:
                return 33;
        }
    }

    /**
     * Returns 50 whatever type holds.
     */
    @Override
    public final int j() {
        switch (this.type) {
            case 0:
                return 50;
            case 1:
                return 50;
            default:
                return 50;
        }
    }

    /**
     * Gives 6 in every branch.
     */
    @Override
    public final int k() {
        switch (this.type) {
            case 0:
                return 6;
            case 1:
                return 6;
            default:
                return 6;
        }
    }

    /**
     * Always 44, since all branches agree.
     */
    @Override
    public final int k0() {
        switch (this.type) {
            case 0:
                return 44;
            case 1:
                return 44;
            default:
                return 44;
        }
    }

    /**
     * Returns 52 for any type.
     */
    @Override
    public final int l0() {
        switch (this.type) {
            case 0:
                return 52;
            case 1:
                return 52;
            default:
                return 52;
        }
    }

    /**
     * Yields 18 regardless of type.
     */
    @Override
    public final int m() {
        switch (this.type) {
            case 0:
                return 18;
            case 1:
                return 18;
            default:
                return 18;
        }
    }

    /**
     * Always 12 in every case.
     */
    @Override
    public final int m0() {
        switch (this.type) {
            case 0:
                return 12;
            case 1:
                return 12;
            default:
                return 12;
        }
    }

    /**
     * Returns 55 whatever type holds.
     */
    @Override
    public final int n() {
        switch (this.type) {
            case 0:
                return 55;
            case 1:
                return 55;
            default:
                return 55;
        }
    }

    /**
     * Gives 9 for any type.
     */
    @Override
    public final int n0() {
        switch (this.type) {
            case 0:
                return 9;
            case 1:
                return 9;
            default:
                return 9;
        }
    }

    /**
     * Always 45; the switch cannot change it.
     */
    @Override
    public final int o() {
        switch (this.type) {
            case 0:
                return 45;
            case 1:
                return 45;
            default:
                return 45;
        }
    }

    /**
     * Returns 21 in all three branches.
     */
    @Override
    public final int p() {
        switch (this.type) {
            case 0:
                return 21;
            case 1:
                return 21;
            default:
                return 21;
        }
    }

    /**
     * Yields 56 for every type, the highest value any accessor returns.
     */
    @Override
    public final int q() {
        switch (this.type) {
            case 0:
                return 56;
            case 1:
                return 56;
            default:
                return 56;
        }
    }

    /**
     * Always 51, independent of type.
     */
    @Override
    public final int q0() {
        switch (this.type) {
            case 0:
                return 51;
            case 1:
                return 51;
            default:
                return 51;
        }
    }

    /**
     * Returns 14 in every branch.
     */
    @Override
    public final int r() {
        switch (this.type) {
            case 0:
                return 14;
            case 1:
                return 14;
            default:
                return 14;
        }
    }

    /**
     * Gives 8 whatever type holds.
     */
    @Override
    public final int r0() {
        switch (this.type) {
            case 0:
                return 8;
            case 1:
                return 8;
            default:
                return 8;
        }
    }

    /**
     * Always 1 for any type.
     */
    @Override
    public final int s() {
        switch (this.type) {
            case 0:
                return 1;
            case 1:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Returns 20 in every case.
     */
    @Override
    public final int t() {
        switch (this.type) {
            case 0:
                return 20;
            case 1:
                return 20;
            default:
                return 20;
        }
    }

    /**
     * Yields 40 regardless of type.
     */
    @Override
    public final int u() {
        switch (this.type) {
            case 0:
                return 40;
            case 1:
                return 40;
            default:
                return 40;
        }
    }

    /**
     * Always 47, since all branches agree.
     */
    @Override
    public final int w() {
        switch (this.type) {
            case 0:
                return 47;
            case 1:
                return 47;
            default:
                return 47;
        }
    }

    /**
     * Returns 4 whatever type holds.
     */
    @Override
    public final int x() {
        switch (this.type) {
            case 0:
                return 4;
            case 1:
                return 4;
            default:
                return 4;
        }
    }

    /**
     * Gives 3 for type 0, type 1 and all others.
     */
    @Override
    public final int y() {
        switch (this.type) {
            case 0:
                return 3;
            case 1:
                return 3;
            default:
                return 3;
        }
    }

    /**
     * Always 13 in every branch.
     */
    @Override
    public final int z() {
        switch (this.type) {
            case 0:
                return 13;
            case 1:
                return 13;
            default:
                return 13;
        }
    }
}
