package com.minonia.nab.vox.sync.engine.engineclient;

import java.io.IOException;

/**
 * Class contains properties and methods to handle base engine client exceptions.
 */

public abstract class BCoreException    extends IOException
{
    
    /**
     * Abstract IOException subclass: callers catching IOException also receive these, and concrete
     * subclasses define the meaning of the type value.
     */
    private int _exceptionType;

    private int _nStatusCode;

    private String _errorContent;
    
    /**
     * @constructor BCoreException
     * Constructor intializes all the properties that will be used by different methods.
     * 
     * @param exceptionType
     *            :exception type to be used.
     */

    public BCoreException (int exceptionType)
    {
        // Status code is left at the int default of 0 here, unlike the message-only constructor
        // which sets -1, so callers cannot tell "no code given" from a real 0.
        _exceptionType = exceptionType;
        // Error content starts as an empty string rather than null, so getErrorContent never
        // returns null unless the four-argument constructor is passed null.
        _errorContent = new String();
    }
    
    /**
     * @constructor BCoreException
     * Constructor intializes all the properties that will be used by different methods.
     * 
     * @param exceptionType
     *            : Type of exception thrown.
     * @param nStatusCode
     *            : Status code.
     */

    public BCoreException (int exceptionType, int nStatusCode)
    {
        _exceptionType = exceptionType;
        _nStatusCode = nStatusCode;
        _errorContent = new String();
    }
    
    /**
     * @constructor BCoreException
     * Constructor intializes all the properties that will be used by different methods.
     * The status code is set to -1.
     * 
     * @param exceptionType
     *            : Type of exception thrown.
     * @param message
     *            : Exception Error message.
     */

    public BCoreException (int exceptionType, String message)
    {
        super (message);
        _exceptionType = exceptionType;
        // -1 marks that no status code was supplied, keeping it distinct from the 0 left by the
        // single-argument constructor.
        _nStatusCode = -1;
        _errorContent = new String();
    }
    
    /**
     * @constructor BCoreException
     * Constructor intializes all the properties that will be used by different methods.
     * 
     * @param exceptionType
     *            : Type of exception thrown.
     * @param nStatusCode
     *            : Status code.
     * @param message
     *            : Exception Error message.
     */

    public BCoreException (int exceptionType, int nStatusCode, String message)
    {
        super (message);
        _exceptionType = exceptionType;
        _nStatusCode = nStatusCode;
        _errorContent = new String();
    }
    
    /**
     * @constructor BCoreException
     * Constructor intializes all the properties that will be used by different methods.
     * 
     * @param exceptionType
     *            : Type of exception thrown.
     * @param nStatusCode
     *            : Status code.
     * @param message
     *            : Exception Error message.
     * @param errorCOntent
     *            : Error Content.
     */

    public BCoreException (int exceptionType, int nStatusCode, String message,
            String errorCOntent)
    {
        super (message);
        _exceptionType = exceptionType;
        _nStatusCode = nStatusCode;
        // Stored as given with no null check, so a null argument here makes getErrorContent return
        // null.
        _errorContent = errorCOntent;
    }
    
    /**
     * @method getErrorContent
     * Contains the additional error content.
     * 
     * @return the error content.
     */

    public String getErrorContent ()
    {
        return _errorContent;
    }

    /**
     * @method getExceptionType
     * Returns the type of exception.
     * 
     * @return the exception type.
     */
    
    public int getExceptionType ()
    {
        return _exceptionType;
    }

    /**
     * @method getStatusCode
     * Returns the status code.
     * 
     * @return the status code;
     */

    public int getStatusCode ()
    {
        // Returns 0 when built with only an exception type, and -1 when built with a type and a
        // message alone.
        return _nStatusCode;
    }
}
