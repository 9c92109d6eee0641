/*
 * Describes a repository entry. The constructor copies the repository's name and reads the device
 * display name and device type from its attribute list. The default flag is stored as given.
 * Visitors are sent to the description and repository callbacks.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;

import java.util.List;

public class RepositoryDescriptionItem extends DescriptionItem implements Visitable {

    private static final long serialVersionUID = 1587325915515414073L;

    /**
     * Set once by the constructor.
     */
    private boolean mIsDefault;
    
    /**
     * The repository must not be null, because its name and attributes are read at once.
     */
    public RepositoryDescriptionItem(final Repository repository, boolean isDefault) {
        super();
        setRepoName(repository.getName());
        updateDeviceDisplayNameAndType(repository);
        this.mIsDefault = isDefault;
    }

    @Override
    public void acceptVisitor(DescriptionVisitor numberOfItemsVisitor) {
        numberOfItemsVisitor.visitDescription(this);
    }

    @Override
    public void acceptVisitor(ListDescriptionVisitor listVisitor) {
        listVisitor.visitRepository(this);
    }

    /**
     * Scans every attribute in order. If a name appears more than once, the last value wins.
     * Attributes with other names are ignored, and a null list leaves both fields unchanged.
     */
    void updateDeviceDisplayNameAndType(final Repository repository) {
        final List<Attribute> attributes = repository.getAttributes();
        if (attributes != null) {
            for (final Attribute attribute : attributes) {
                final String name = attribute.getName();
                if ("deviceDisplayName".equals(name)) {
                    // Set repo display name
                    setDeviceDisplayName(attribute.getContent());
                } else if ("deviceType".equals(name)) {
                    //Set device type
                    setDeviceType(attribute.getContent());
                }
            }
        }
    }

}
