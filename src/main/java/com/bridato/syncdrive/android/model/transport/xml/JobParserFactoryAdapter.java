/*
 * Adapts JobParserProvider to the JobParserFactory interface, forwarding create to
 * createJobParser.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.io.InputStream;

public final class JobParserFactoryAdapter implements JobXmlParser.JobParserFactory {

    private final JobParserProvider jobParserProvider;

     /**
      * Package-private, so code outside this package gets an instance only through provide.
      */
     JobParserFactoryAdapter(JobParserProvider jobParserProvider) {
        this.jobParserProvider = jobParserProvider;
    }

    public static ApplicationInstanceProvider provide(JobParserProvider jobParserProvider) {
        return ApplicationInstanceProvider.ofInstance(
                new JobParserFactoryAdapter(jobParserProvider));
    }

    @Override
    public final JobXmlParser create(InputStream inputStream) {
        return jobParserProvider.createJobParser(inputStream);
    }
}
