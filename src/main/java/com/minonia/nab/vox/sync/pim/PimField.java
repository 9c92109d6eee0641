package com.minonia.nab.vox.sync.pim;

/**
 * One value of a contact field: its type and up to seven parts (for a name: family then given
 * name; for a postal address: its seven components; for an instant message: the address then the
 * protocol), the label of a custom type, whether it is the primary value, and the flags a
 * comparison sets once the value is handled or matched.
 */
public class PimField {

    public int type;

    public String first;

    public String second;

    public String third;

    public String fourth;

    public String fifth;

    public String sixth;

    public String seventh;

    public String label;

    public boolean primary;

    public boolean handled;

    public boolean matched;

    public PimField() {
    }

    public PimField(int type) {
        this.type = type;
    }
}
