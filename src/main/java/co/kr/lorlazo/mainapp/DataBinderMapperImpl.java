/*
 * Each call to the overridden method returns a new one-item list holding the data binding
 * library's base adapters mapper.
 */
package co.kr.lorlazo.mainapp;

import Z.a_2;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(0);
    }
    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
