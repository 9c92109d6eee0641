/*
 * Carries the outcome of an operation across process boundaries as a Parcelable: a status code
 * (one of the four RESULT_ constants), an arbitrary data value and an optional string-keyed extras
 * map. writeToParcel and readFromParcel must keep the same field order: code, data, extras count,
 * then each key followed by its value. Changing one side without the other corrupts every later
 * field in the parcel.
 */
package com.torsavio.android.sync.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class OperationResult implements Parcelable {
	public final static int RESULT_SUCCEEDED	= 0;
	public final static int RESULT_NOT_COMPLETED= 1;
	public final static int RESULT_CANCELLED	= 2;
	public final static int RESULT_FAILED		= 3;
	
    /**
     * Builds an empty result and fills it through readFromParcel, so the unmarshalling order is
     * defined in one place only.
     */
    public final static Parcelable.Creator<OperationResult> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(final Parcel in) {
            final OperationResult result = new OperationResult();
            result.readFromParcel(in);
            return result;
        }

        public final Object[] newArray(final int size) {
            return new OperationResult[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }
	

    

	private int fCode;
	private Object fData;
    private Map<String,Object> fExtras;

	
    
    public int getCode() {
    	return fCode;
    }
    
	public Object getData() {
		return fData;
	}

	public Map<String, Object> getExtras() {
		return fExtras;
	}
	

    public void readFromParcel(Parcel in) {
    	
    	try {
            fCode	= in.readInt();
            fData	= in.readValue(getClass().getClassLoader());
            
            // A count of 0 leaves fExtras null, so an empty map that was written comes back as
            // null rather than as an empty map.
            fExtras = null;
            int c = in.readInt();
            if( 0 < c ) {
            	fExtras = new HashMap<String, Object>();
            	for( int i = 0; i < c; i++ )
                	fExtras.put(in.readString(), in.readValue(getClass().getClassLoader()));
            }
        
    	} catch(Throwable t) {
    		// Any throwable from reading is rethrown wrapped in an unchecked RuntimeException, so
    		// callers need no checked handling.
    		throw new RuntimeException(t);
    	}
    }
    

    public void setCode( int code ) {
    	fCode = code;
	}
    
	public void setData(Object data) {
		fData = data;
	}

	public void setExtras(Map<String, Object> extras) {
		fExtras = extras;
	}

    public void writeToParcel(Parcel out, int flags) {
        
    	try {
	    	out.writeInt(fCode);
	    	out.writeValue(fData);

	    	if( null != fExtras ) {
	    		out.writeInt(fExtras.size());
	    		for( Map.Entry<String,Object> e : fExtras.entrySet() ) {
	    			out.writeString(e.getKey());
	    			out.writeValue(e.getValue());
	    		}
	    	} else {
	    		// Null extras are written as a count of 0, which the reader turns back into null.
	    		out.writeInt(0);
	    	}
    	} catch( Throwable t ) {
    		throw new RuntimeException(t);
    	}

    }    

}
