/*
 * Holds an immutable key of three ints with value equality, so equal triples find the same entry
 * in hash-based collections.
 */
package app.config3;

public final class TripleKey {
    public final int first;
    public final int second;
    public final int third;

    public TripleKey(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another TripleKey can be equal; null and other types return false.
        if (obj == null || TripleKey.class != obj.getClass()) {
            return false;
        }
        TripleKey tripleKey = (TripleKey) obj;
        return this.first == tripleKey.first && this.second == tripleKey.second && this.third == tripleKey.third;
    }

    @Override
    public final int hashCode() {
        // For example, (1, 2, 3) gives (31 + 2) * 31 + 3 = 1026; large values wrap on int
        // overflow, which only changes the hash.
        return (((this.first * 31) + this.second) * 31) + this.third;
    }
}
