package com.google.crypto.tink.mac.internal

/**
 * App code merged into this package: the object OpcodeAdapterThree's key function builds; the
 * app uses only its no-argument constructor.
 */
class b
