/*
 * Orders NameValuePair objects by name with case-sensitive String.compareTo; arguments of any
 * other type throw ClassCastException.
 */
package com.norridor.android.util2;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValuePairComparator implements Comparator{
    public int compareNames(NameValuePair pair0, NameValuePair pair1) {
        return pair0.getName().compareTo(pair1.getName());
    }

	@Override
	public int compare(Object lhs, Object rhs) {

		return compareNames((NameValuePair)lhs, (NameValuePair)rhs);
	}

}
