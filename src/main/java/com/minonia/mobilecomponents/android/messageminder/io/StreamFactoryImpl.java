/*
 * Implements StreamFactory by routing each call to one of two injected factories.
 * openFileOutputStream goes to openFile and openOutputStream goes to create on the
 * FileOutputStreamFactory. openInputStream goes to the InputStreamFactory. It holds no state of
 * its own, so tracking and file behaviour come entirely from the factories passed in.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class StreamFactoryImpl implements StreamFactory {
    private final FileOutputStreamFactory outputFactory;
    private final InputStreamFactory inputFactory;

    public StreamFactoryImpl(FileOutputStreamFactory outputFactory, InputStreamFactory inputFactory) {
        this.outputFactory = outputFactory;
        this.inputFactory = inputFactory;
    }

    @Override
    public final TrackedFileOutputStream openOutputStream(String pathToFile) throws FileNotFoundException {
        return outputFactory.create(pathToFile);
    }

    @Override
    public final FileInputStream openInputStream(String pathToFile) throws FileNotFoundException {
        return inputFactory.create(pathToFile);
    }

    @Override
    public final TrackedFileOutputStream openFileOutputStream(File file) throws FileNotFoundException {
        return outputFactory.openFile(file);
    }
}
