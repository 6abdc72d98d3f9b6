package cz.mivonex.memo;

// Wrapper used to ensure that identity is used rather than equality
// when hashing keys. I.e. two distinct objects that happen to be
// equals() should be tracked separately.
public final class IdentityKey
{
    public final int             id;
    public final Object value;

    public IdentityKey(final Object delegate)
    {
        // Cached because identity hashes never change for an object, which keeps hashCode
        // consistent with equals.
        id = System.identityHashCode(delegate);
        value = delegate;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof IdentityKey))
            return false;

        final IdentityKey otherKey = (IdentityKey)other;

        if (id != otherKey.id)
            return false;

        // Reference comparison; equal ids alone are not enough, because identity hashes can
        // collide.
        return value == otherKey.value;
    }

    @Override
    public int hashCode()
    {
        return id;
    }
}
