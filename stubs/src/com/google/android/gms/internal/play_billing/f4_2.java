// Stand-in for Play Billing's internal ImmutableList: an unmodifiable copy of a list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public class f4_2<E> extends AbstractList<E> {
    private final Object[] items;

    public f4_2(Collection<? extends E> items) {
        this.items = items.toArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
