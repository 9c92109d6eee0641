/*
 * Captures an action name plus the contents of an Android Bundle in a Serializable form, and
 * rebuilds a fresh Bundle on demand. The constructor flattens the Bundle into a HashMap, turning
 * each nested Bundle into a nested HashMap. getBundle walks that map back, choosing a typed put
 * method for each value by its runtime class. Values are held by reference, not copied, so a later
 * change to a mutable value such as an array also shows up in the rebuilt Bundle.
 */
package com.bridato.syncdrive.android.ui.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityState implements Serializable {
    private static final long serialVersionUID = -8664767704541857538L;
    protected String mActionName;
    /**
     * Serializing this object writes every map value, so a value that is neither Serializable nor
     * a nested map, such as a plain Parcelable, makes Java serialization of the whole object fail.
     */
    protected HashMap<String,Object> mKeyValues = new HashMap<String,Object>();
    
    public ActivityState(String actionName, Bundle bundle) {
        mActionName = actionName;
        bundleToMap(bundle,mKeyValues);
    }
    
    @SuppressWarnings("unchecked")
    private HashMap<String,Object> bundleToMap(Bundle bundle, HashMap<String,Object> hs) {
        // A null Bundle leaves the map empty, so getBundle later returns an empty Bundle.
        if (bundle == null) {
            return hs;
        }
        
        
        for(String key : bundle.keySet()){
            Object o = bundle.get(key);
            // Nested Bundles recurse into their own map; for example, a Bundle holding "inner"
            // mapped to a Bundle with "n"=1 becomes {"inner"={"n"=1}}.
            if(o instanceof Bundle){
                HashMap<String,Object> temp = new HashMap<String,Object>();                
                hs.put(key,bundleToMap((Bundle)o ,temp));
            }
            else{
                hs.put(key, o);
            }
        }
        
        return hs;
    }

    public String getActionName() {
        return mActionName;
    }

    public Bundle getBundle() {
        return toBundle(mKeyValues);
    }

    private Bundle toBundle(HashMap<String, Object> hs) {
        Bundle bundle = new Bundle();        
        
        for(Object key : hs.keySet()){
            // A null value matches none of the branches below, so its key is left out of the
            // rebuilt Bundle.
            Object o = hs.get(key);
            // Any HashMap value becomes a nested Bundle, including one that was originally put
            // into the Bundle as a Serializable, so that value comes back with a different type.
            if (o instanceof HashMap) {
                bundle.putBundle((String) key, toBundle((HashMap<String, Object>) o));
            } else if (o instanceof Boolean) {
                bundle.putBoolean((String) key, (Boolean) o);
            } else if (o instanceof boolean[]) {
                bundle.putBooleanArray((String) key, (boolean[]) o);
            } else if (o instanceof Byte) {
                bundle.putByte((String) key, (Byte) o);
            } else if (o instanceof byte[]) {
                bundle.putByteArray((String) key, (byte[]) o);
            } else if (o instanceof Character) {
                bundle.putChar((String) key, (Character) o);
            } else if (o instanceof char[]) {
                bundle.putCharArray((String) key, (char[]) o);
            } else if (o instanceof CharSequence) {
                // The order of these checks picks the put method: a String is a CharSequence, so
                // it is stored through putCharSequence at this branch.
                bundle.putCharSequence((String) key, (CharSequence) o);
            } else if (o instanceof CharSequence[]) {
                bundle.putCharSequenceArray((String) key, (CharSequence[]) o);
            } else if (o instanceof Double) {
                bundle.putDouble((String) key, (Double) o);
            } else if (o instanceof double[]) {
                bundle.putDoubleArray((String) key, (double[]) o);
            } else if (o instanceof Float) {
                bundle.putFloat((String) key, (Float) o);
            } else if (o instanceof float[]) {
                bundle.putFloatArray((String) key, (float[]) o);
            } else if (o instanceof Integer) {
                bundle.putInt((String) key, (Integer) o);
            } else if (o instanceof int[]) {
                bundle.putIntArray((String) key, (int[]) o);
            } else if (o instanceof Long) {
                bundle.putLong((String) key, (Long) o);
            } else if (o instanceof long[]) {
                bundle.putLongArray((String) key, (long[]) o);
            } else if (o instanceof Parcelable) {
                bundle.putParcelable((String) key, (Parcelable) o);
            } else if (o instanceof Parcelable[]) {
                bundle.putParcelableArray((String) key, (Parcelable[]) o);
            } else if (o instanceof Serializable) {
                bundle.putSerializable((String) key, (Serializable) o);
            } else if (o instanceof Short) {
                bundle.putShort((String) key, (Short) o);
            } else if (o instanceof short[]) {
                bundle.putShortArray((String) key, (short[]) o);
            } else if (o instanceof String) {
                bundle.putString((String) key, (String) o);
            } else if (o instanceof String[]) {
                bundle.putStringArray((String) key, (String[]) o);
            } else if (o instanceof ArrayList && !((ArrayList<?>) o).isEmpty()) {
                ArrayList<?> al = (ArrayList<?>) o;
                if(al.get(0) instanceof CharSequence){
                    bundle.putCharSequenceArrayList((String) key, (ArrayList<CharSequence>)al);
                }
                else if(al.get(0) instanceof Integer){
                    bundle.putIntegerArrayList((String) key, (ArrayList<Integer>)al);
                }
                else if(al.get(0) instanceof Parcelable){
                    bundle.putParcelableArrayList((String) key, (ArrayList<Parcelable>) al);
                }
                else if (al.get(0) instanceof String){
                    bundle.putStringArrayList((String) key, (ArrayList<String>) al);
                }
            }
        }

        return bundle;

    }
}
