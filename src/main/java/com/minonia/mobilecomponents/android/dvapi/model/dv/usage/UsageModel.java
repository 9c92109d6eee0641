package com.minonia.mobilecomponents.android.dvapi.model.dv.usage;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "usage")
public class UsageModel {

    /**
     * <pre>
     *     &lt;usage&gt;
     *         &lt;allowed&gt;Allowed quota (in bytes)&lt;/allowed&gt;
     *         &lt;total&gt;Actual space used by user&lt;/total&gt;
     *     &lt;/usage&gt;
     * </pre>
     */
    @JacksonXmlProperty
    private long allowed;
    @JacksonXmlProperty
    private long total;
    /**
     * Stays -1 when the element is absent from the XML or the no-arg constructor is used, so
     * callers can tell "not reported" from zero usage.
     */
    @JacksonXmlProperty
    private long personalUsage = -1L;

    public UsageModel() {
    }

    public UsageModel(long allowed, long total, long personalUsage) {
        this.allowed = allowed;
        this.total = total;
        this.personalUsage = personalUsage;
    }

    /**
     * @return quota assigned for this user (in bytes)
     */
    public long getAllSpace() {
        return allowed;
    }

    public long getPersonalUsage() {
        return personalUsage;
    }

    /**
     * @return total amount of space consumed by objects of the user
     */
    public long getUsedSpace() {
        return total;
    }

    public void setAllSpace(long allowed) {
        this.allowed = allowed;
    }

    public void setPersonalUsage(long personalUsage) {
        this.personalUsage = personalUsage;
    }

    public void setUsedSpace(long total) {
        this.total = total;
    }
}
