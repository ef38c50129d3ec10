/*
 * Groups three values into one immutable key with value equality. equals and hashCode both use all
 * three fields through null-tolerant Objects helpers, so equal triples always hash alike.
 */
package evriro.gsqlparser.dlineage.util;

import java.util.Objects;

/**
 * An immutable triple, usable as a map key.
 */
public final class Pair3<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Pair3(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts any Pair3 whatever its type arguments, because generics are erased.
        if (!(o instanceof Pair3)) {
            return false;
        }
        Pair3<?, ?, ?> other = (Pair3<?, ?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }
}
