/*
 * Keeps a registry of contact fields and tracks which of them are supported, saving that support
 * state to a private app file. Each field has a definition, optional attributes, optional ordered
 * components and a preferred flag. Fields are registered through addField or addExtendedField and
 * indexed both by id and by name onto the same FieldEntry objects, which addAttributes,
 * setComponents and setPreferred then fill. Every Attribute starts out supported, so the usual
 * order is resetSupported, then setSupportedField, setSupportedAttributes and
 * setSupportedComponents, then save; load instead restores the flags from the file named by
 * setObjectId. Queries such as isSupported, getSupportedFields and getAttributesList read the
 * flags, and some also ask the ContactList connector again.
 */
package com.minonia.nab.vox.sync.pim;

import android.content.Context;
import android.util.SparseArray;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.contact.ContactList;
import com.minonia.nab.vox.sync.pim.api.FieldSupport;
import com.minonia.nab.vox.sync.pim.api.PimObjectMarker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Of the instance fields only _fieldsById is not transient; the name index, connector, context,
 * logger and state flags are left out of Java serialization.
 */
public class BFields implements FieldSupport, Serializable
{
  /**
   * Matches the literal 128 that writeState writes and readState reads to mark a field whose
   * preferred flag is supported.
   */
  public static final int ATTR_PREFERRED         = 128;
  /**
   * Name under which an attribute stands for no attribute: getAttributesId looks it up when
   * attrName is null, getAttributesName and getAttributesList hide it, and resetSupported leaves
   * its flag untouched.
   */
  public static final String EMPTY_ATTRIBUTE_NAME   = "EMPTY-ATTR-NAME";
  private static final long serialVersionUID        = 4994501093376705463L;
  /**
   * Set only by resetSupported, which load also reaches through readState, and cleared by a
   * successful save. The setSupported methods do not set it, so save writes nothing unless
   * resetSupported ran since construction or the last save.
   */
  private transient boolean dirty;

  /**
   * Taken from the connector and used to open and write the private state file.
   */
  private transient Context context;
  protected transient Logger2 mLog;
  /**
   * Consulted when fields are registered and attributes are added, and again by getAttributesList
   * and getFieldsList at call time.
   */
  private transient ContactList connector;
  /**
   * When true, resetSupported keeps the supported flags of components, and setSupportedAttributes
   * does not rewrite TEL attribute names.
   */
  private transient boolean strictMode;
  /**
   * Set true by load once the file opens, and back to false when reading throws or when no stored
   * field id matches a registered field.
   */
  private transient boolean loaded;
  /**
   * Primary index from field id to entry; fieldsByName points at the same FieldEntry objects, so a
   * flag changed through either index is seen by both.
   */
  private SparseArray<BFields.FieldEntry> _fieldsById;
  private transient HashMap<String, BFields.FieldEntry> fieldsByName;
  /**
   * Used as the file name by load and save, so setObjectId must run before either.
   */
  private transient String objectId;

  /**
   * Registers a non-extended attribute, which is reachable by name through attributesByName.
   */
  public boolean addAttributes(int fieldId, int attrId, String attrName)
  {
    return addAttributes(fieldId, attrId, attrName, false);
  }

  public boolean addAttributes(int fieldId, int attrId, String attrName, boolean extended)
  {
    // Rejects negative ids and null or empty names, and returns false when the field id has not
    // been registered.
    if(fieldId >= 0 && attrId >= 0 && attrName != null && attrName.length() >= 1)
    {
      BFields.FieldEntry fe = this._fieldsById.get(fieldId);
      if(fe == null)
      {
        return false;
      }
      else
      {
        // The attribute id must be one of the ids the connector lists for this field. Because i
        // starts at 0, attrId 0 passes this check even when the list is null or lacks 0. For other
        // ids, attrId 4 with list {1,2,4} sets i to 4 and is accepted, while with list {1,2} i
        // stays 0 and false is returned.
        int[] fieldAtts = this.connector.getFieldsFor(fieldId);
        int i = 0;

        if(fieldAtts != null)
        {
          int j;
          for(j = 0; j < fieldAtts.length; ++j)
          {
            if(attrId == fieldAtts[j])
            {
              i = attrId;
              break;
            }
          }
        }

        if(i != attrId)
        {
          return false;
        }
        else
        {
          // A new Attribute starts out supported. It always goes into attributesById, replacing
          // any earlier attribute with the same id there; which name index it joins depends on
          // extended.
          BFields.Attribute att = new BFields.Attribute(attrId, attrName);
          if(BFields.FieldEntry.getAttributesById(fe) == null)
          {
            BFields.FieldEntry.setAttributesById(fe, new SparseArray());
          }

          BFields.FieldEntry.getAttributesById(fe).put(attrId, att);
          if(extended)
          {
            if(BFields.FieldEntry.getExtendedAttributes(fe) == null)
            {
              BFields.FieldEntry.setExtendedAttributes(fe, new HashMap());
            }

            // Extended attributes are kept in lists because several ids may share one name;
            // setSupportedAttributes marks every attribute in the list for a matched name.
            ArrayList al = (ArrayList)BFields.FieldEntry.getExtendedAttributes(fe).get(attrName);
            if(al == null)
            {
              al = new ArrayList();
              BFields.FieldEntry.getExtendedAttributes(fe).put(attrName, al);
            }

            al.add(att);
          }
          else
          {
            // This map holds one attribute per name, so a second non-extended attribute with the
            // same name replaces the first here.
            if(BFields.FieldEntry.getAttributesByName(fe) == null)
            {
              BFields.FieldEntry.setAttributesByName(fe, new HashMap());
            }

            BFields.FieldEntry.getAttributesByName(fe).put(attrName, att);
          }

          return true;
        }
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * pim must be a ContactList, since it is cast without a check; its context later opens the state
   * file. objectId stays null until setObjectId.
   */
  public BFields(Logger2 log, PimObjectMarker pim, boolean strictMode)
  {
    ContactList connector = (ContactList)pim;
    this.context = connector.getContext();
    this.mLog = log;
    this.connector = connector;
    this.strictMode = strictMode;
    this._fieldsById = new SparseArray();
    this.fieldsByName = new HashMap();
  }

  private boolean registerField(int fieldId, String fieldName, boolean extended)
  {
    // Returns false for a null or empty name, a negative id, or a non-extended field the connector
    // does not support; extended fields skip the connector check.
    if(fieldName != null && fieldName.length() >= 1 && fieldId >= 0)
    {
      if(extended || this.connector.isFieldSupported(fieldId))
      {
        // Re-registering an id or a name replaces the entry in that index, dropping its
        // attributes, components and flags. The definition starts supported, while preferred and
        // prefSupported start false.
        FieldEntry fe = new FieldEntry();
        BFields.FieldEntry.setDefinition(fe, new BFields.Attribute(fieldId, fieldName));
        BFields.FieldEntry.setPreferred(fe, false);
        BFields.FieldEntry.setPrefSupported(fe, false);
        BFields.FieldEntry.setExtended(fe, extended);
        this._fieldsById.put(fieldId, fe);
        this.fieldsByName.put(fieldName, fe);
        return true;
      }
    }

    return false;
  }

  /**
   * Requires the entry's attributesByName map to be non-null; both callers check this first.
   */
  private static BFields.Attribute findAttribute(BFields.FieldEntry fe, String attrName)
  {
    BFields.Attribute att = BFields.FieldEntry.getAttributesByName(fe).get(attrName);
    // indexOf(44) looks for a comma. A comma-separated name not found as given is retried with its
    // first two parts swapped, so VOICE,HOME finds an attribute registered as HOME,VOICE; parts
    // after the second are dropped, so A,B,C is retried as B,A.
    if(att == null && attrName.indexOf(44) != -1)
    {
      String[] names = attrName.split(",");
      StringBuilder sb = (new StringBuilder(attrName.length())).append(names[1]).append(',').append(names[0]);
      att = BFields.FieldEntry.getAttributesByName(fe).get(sb.toString());
    }

    return att;
  }

  /**
   * Parses the layout that writeState produces and turns on supported flags only for ids that
   * match registered entries; unknown ids are still read, then skipped.
   */
  private void readState(DataInputStream in) throws IOException
  {
    if(this._fieldsById == null)
    {
      this.loaded = false;
    }
    else
    {
      // Everything is cleared before reading so that only ids present in the stored state end up
      // supported; registration defaults every Attribute to supported.
      this.resetSupported();
      // Becomes true once any stored field id matches a registered field with a definition; if it
      // stays false, load reports failure through loaded.
      boolean retValue = false;

      // available() greater than 3 means at least one more 4-byte int can be read; a shorter
      // trailing remainder is ignored.
      while(in.available() > 3)
      {
        int field = in.readInt();
        BFields.FieldEntry f = this._fieldsById.get(field);
        boolean fieldSupported = f != null && BFields.FieldEntry.getDefinition(f) != null;
        if(fieldSupported)
        {
          BFields.Attribute.setSupported(BFields.FieldEntry.getDefinition(f), true);
          retValue = true;
        }

        // Reads attribute ids until -1. Each id is first looked up in attributesById, and the
        // stream stays aligned even when the field is unknown, because the ids are still consumed.
        while(in.available() > 3)
        {
          int attr = in.readInt();
          if(attr == -1)
          {
            break;
          }

          if(fieldSupported && BFields.FieldEntry.getAttributesById(f) != null)
          {
            BFields.Attribute a = BFields.FieldEntry.getAttributesById(f).get(attr);
            if(a != null)
            {
              BFields.Attribute.setSupported(a, true);
            }
            else if(attr == 128)
            {
              // Reached only when no registered attribute has id 128, so a real attribute with
              // that id takes precedence over the preferred marker. Only prefSupported is restored
              // here; preferred comes from setPreferred.
              BFields.FieldEntry.setPrefSupported(f, true);
            }
          }
        }

        // Component ids follow the attribute list and are also closed by -1; they are matched
        // against Attribute ids, which setComponents assigns as array indexes.
        while(in.available() > 3)
        {
          int comp = in.readInt();
          if(comp == -1)
          {
            break;
          }

          if(fieldSupported && BFields.FieldEntry.getComponents(f) != null)
          {
            for(int loop = 0; loop < BFields.FieldEntry.getComponents(f).length; ++loop)
            {
              if(BFields.FieldEntry.getComponents(f)[loop] != null && BFields.Attribute.getId(BFields.FieldEntry.getComponents(f)[loop]) == comp)
              {
                BFields.Attribute.setSupported(BFields.FieldEntry.getComponents(f)[loop], true);
              }
            }
          }
        }
      }

      if(!retValue)
      {
        this.loaded = false;
      }

    }
  }

  // Per supported field: field id, supported attribute ids, -1, supported component ids, -1
  private void writeState(DataOutputStream out) throws IOException
  {
    // Nothing is written for a null or empty registry, and then readState finds no field and load
    // reports failure. A field whose definition is unsupported is skipped with all its attributes
    // and components, so it stays unsupported after readState.
    if(this._fieldsById != null)
    {
      if(this._fieldsById.size() <= 0)
      {
        return;
      }

      for(int i = 0; i < this._fieldsById.size(); ++i)
      {
        FieldEntry fieldToSave = this._fieldsById.valueAt(i);
        if(fieldToSave != null && BFields.FieldEntry.getDefinition(fieldToSave) != null && BFields.Attribute.isSupported(BFields.FieldEntry.getDefinition(fieldToSave)))
        {
          out.writeInt(BFields.Attribute.getId(BFields.FieldEntry.getDefinition(fieldToSave)));
          if(BFields.FieldEntry.getAttributesById(fieldToSave) != null)
          {
            for(int pref = 0; pref < BFields.FieldEntry.getAttributesById(fieldToSave).size(); ++pref)
            {
              BFields.Attribute a = BFields.FieldEntry.getAttributesById(fieldToSave).valueAt(pref);
              if(a != null && BFields.Attribute.isSupported(a))
              {
                out.writeInt(BFields.Attribute.getId(a));
              }
            }
          }

          // The marker 128 is written only when the field both offers PREF and has it supported.
          if(BFields.FieldEntry.isPreferred(fieldToSave) && BFields.FieldEntry.isPrefSupported(fieldToSave))
          {
            out.writeInt(128);
          }

          out.writeInt(-1);
          if(BFields.FieldEntry.getComponents(fieldToSave) != null)
          {
            for(int loop = 0; loop < BFields.FieldEntry.getComponents(fieldToSave).length; ++loop)
            {
              if(BFields.FieldEntry.getComponents(fieldToSave)[loop] != null && BFields.Attribute.isSupported(BFields.FieldEntry.getComponents(fieldToSave)[loop]))
              {
                out.writeInt(BFields.Attribute.getId(BFields.FieldEntry.getComponents(fieldToSave)[loop]));
              }
            }
          }

          out.writeInt(-1);
        }
      }

    }
  }

  /**
   * Extended fields are registered even when the connector does not report their id as supported.
   */
  public boolean addExtendedField(int fieldId, String fieldName)
  {
    return this.registerField(fieldId, fieldName, true);
  }

  public boolean addField(int fieldId, String fieldName)
  {
    return this.registerField(fieldId, fieldName, false);
  }

  /**
   * Returns the attribute id if found, -1 when a named attribute is missing, and 0 when attrName
   * is null and nothing matches. A null attrName is looked up as EMPTY-ATTR-NAME: with that name
   * registered as 16, getAttributesId("TEL", null) gives 16, otherwise 0. Supported flags are not
   * consulted.
   */
  public int getAttributesId(String fieldName, String attrName)
  {
    if(fieldName != null && fieldName.length() >= 1)
    {
      BFields.FieldEntry fe = this.fieldsByName.get(fieldName);
      if(fe == null)
      {
        return attrName == null?0:-1;
      }
      else if(BFields.FieldEntry.getAttributesByName(fe) == null)
      {
        return attrName == null?0:-1;
      }
      else
      {
        BFields.Attribute a = findAttribute(fe, attrName == null?"EMPTY-ATTR-NAME":attrName);
        return a == null?(attrName == null?0:-1):BFields.Attribute.getId(a);
      }
    }
    else
    {
      return attrName == null?0:-1;
    }
  }

  /**
   * Expects a registered field name, since the entry is used without a null check. Lists names
   * from attributesByName only, so extended attributes never appear, and supported flags are
   * ignored.
   */
  public String[] getAttributesList(String fieldName)
  {
    BFields.FieldEntry fe = this.fieldsByName.get(fieldName);
    if(BFields.FieldEntry.getAttributesByName(fe) == null)
    {
      return null;
    }
    else
    {
      Iterator e = BFields.FieldEntry.getAttributesByName(fe).values().iterator();
      if(e == null)
      {
        return null;
      }
      else
      {
        // maxMask ORs together every id the connector allows for the field, and an attribute is
        // listed only if all its bits fall inside it. With allowed ids {1,2,8} maxMask is 11: id 3
        // gives 3 & 11 = 3 and is kept, id 4 gives 0 and is dropped. Id 0 always passes.
        int[] allowedByType = this.connector.getFieldsFor(BFields.Attribute.getId(BFields.FieldEntry.getDefinition(fe)));
        // A null or empty allowed list returns null even when the field has attributes.
        if(allowedByType != null && allowedByType.length >= 1)
        {
          int maxMask = 0;

          for(int a = 0; a < allowedByType.length; ++a)
          {
            maxMask |= allowedByType[a];
          }

          ArrayList attributeNames = new ArrayList();

          while(e.hasNext())
          {
            BFields.Attribute attr = (BFields.Attribute)e.next();
            if(attr != null && BFields.Attribute.getName(attr) != null && !BFields.Attribute.getName(attr).equals("EMPTY-ATTR-NAME") && (BFields.Attribute.getId(attr) & maxMask) == BFields.Attribute.getId(attr))
            {
              attributeNames.add(BFields.Attribute.getName(attr));
            }
          }

          // PREF is added whenever the field is marked preferred, whether or not prefSupported is
          // set, so it can be the only entry.
          if(BFields.FieldEntry.isPreferred(fe))
          {
            attributeNames.add("PREF");
          }

          if(attributeNames.size() < 1)
          {
            return null;
          }
          else
          {
            String[] result = new String[attributeNames.size()];
            attributeNames.toArray(result);
            return result;
          }
        }
        else
        {
          return null;
        }
      }
    }
  }

  public String getAttributesName(int fieldId, int attrId)
  {
    // Returns null for negative ids, unknown fields or attributes, and for the EMPTY-ATTR-NAME
    // placeholder; supported flags are not checked.
    if(fieldId >= 0 && attrId >= 0)
    {
      BFields.FieldEntry fe = this._fieldsById.get(fieldId);
      if(fe == null)
      {
        return null;
      }
      else if(BFields.FieldEntry.getAttributesById(fe) == null)
      {
        return null;
      }
      else
      {
        BFields.Attribute a = BFields.FieldEntry.getAttributesById(fe).get(attrId);
        if(a == null)
        {
          return null;
        }
        else
        {
          return BFields.Attribute.getName(a).equals("EMPTY-ATTR-NAME")?null:BFields.Attribute.getName(a);
        }
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Expects a registered field name. The result is either a one-element array holding PREF, when
   * the field is preferred, or null.
   */
  public String[] getComponentsList(String fieldName)
  {
    BFields.FieldEntry fe = this.fieldsByName.get(fieldName);
    if(BFields.FieldEntry.getComponents(fe) == null && !BFields.FieldEntry.isPreferred(fe))
    {
      return null;
    }
    else
    {
      ArrayList componentNames = new ArrayList();
      if(BFields.FieldEntry.isPreferred(fe))
      {
        componentNames.add("PREF");
      }

      if(BFields.FieldEntry.getComponents(fe) != null)
      {
        for(int i = 0; i < BFields.FieldEntry.getComponents(fe).length; ++i)
        {
          if(BFields.FieldEntry.getComponents(fe)[i] != null && BFields.Attribute.getName(BFields.FieldEntry.getComponents(fe)[i]) != null)
          {
            // named components are not added to the result
          }
        }
      }

      if(componentNames.size() < 1)
      {
        return null;
      }
      else
      {
        String[] result = new String[componentNames.size()];
        componentNames.toArray(result);
        return result;
      }
    }
  }

  public int getFieldId(String fieldName)
  {
    // Gives -1 for null, empty or unregistered names; the supported flag is not consulted.
    if(fieldName != null && fieldName.length() >= 1)
    {
      BFields.FieldEntry fe = this.fieldsByName.get(fieldName);
      return fe == null?-1:BFields.Attribute.getId(BFields.FieldEntry.getDefinition(fe));
    }
    else
    {
      return -1;
    }
  }

  public String getFieldName(int fieldId)
  {
    // Gives null for negative or unregistered ids, whether or not the field is supported.
    if(fieldId < 0)
    {
      return null;
    }
    else
    {
      BFields.FieldEntry fe = this._fieldsById.get(fieldId);
      return fe == null?null:BFields.Attribute.getName(BFields.FieldEntry.getDefinition(fe));
    }
  }

  public String[] getFieldsList()
  {
    if(this.fieldsByName == null)
    {
      return null;
    }
    else
    {
      Iterator e = this.fieldsByName.values().iterator();
      if(e == null)
      {
        return null;
      }
      else
      {
        ArrayList fieldNames = new ArrayList();

        while(e.hasNext())
        {
          BFields.FieldEntry entry = (BFields.FieldEntry)e.next();
          // A field is listed when it is extended or the connector supports its id at call time;
          // the Attribute supported flag plays no part. Order follows HashMap iteration and is not
          // fixed, and null is returned when nothing qualifies.
          if(entry != null && BFields.FieldEntry.getDefinition(entry) != null && BFields.Attribute.getName(BFields.FieldEntry.getDefinition(entry)) != null && (BFields.FieldEntry.isExtended(entry) || this.connector.isFieldSupported(BFields.Attribute.getId(BFields.FieldEntry.getDefinition(entry)))))
          {
            fieldNames.add(BFields.Attribute.getName(BFields.FieldEntry.getDefinition(entry)));
          }
        }

        if(fieldNames.size() < 1)
        {
          return null;
        }
        else
        {
          String[] result = new String[fieldNames.size()];
          fieldNames.toArray(result);
          return result;
        }
      }
    }
  }

  public String getObjectId()
  {
    return this.objectId;
  }

  @Override
  public boolean[] getSupportedComponents(int fieldId)
  {
    // Returns one flag per component, index-aligned with the names passed to setComponents; null
    // when the field is unknown or has no components.
    if(fieldId < 0)
    {
      return null;
    }
    else
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      if(fe != null && BFields.FieldEntry.getComponents(fe) != null && BFields.FieldEntry.getComponents(fe).length >= 1)
      {
        boolean[] tmp = new boolean[BFields.FieldEntry.getComponents(fe).length];

        for(int i = 0; i < BFields.FieldEntry.getComponents(fe).length; ++i)
        {
          if(BFields.FieldEntry.getComponents(fe)[i] != null)
          {
            tmp[i] = BFields.Attribute.isSupported(BFields.FieldEntry.getComponents(fe)[i]);
          }
        }

        return tmp;
      }
      else
      {
        return null;
      }
    }
  }

  public String[] getSupportedComponentsName(int fieldId)
  {
    if(fieldId < 0)
    {
      return null;
    }
    else
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      // Counts supported components first so the array is sized exactly, then fills it in
      // component order; components street, city, zip with only city unsupported give street, zip.
      // Null when none are supported.
      if(fe != null && BFields.FieldEntry.getComponents(fe) != null && BFields.FieldEntry.getComponents(fe).length >= 1)
      {
        int size = 0;

        int i;
        for(i = 0; i < BFields.FieldEntry.getComponents(fe).length; ++i)
        {
          if(BFields.FieldEntry.getComponents(fe)[i] != null && BFields.Attribute.isSupported(BFields.FieldEntry.getComponents(fe)[i]))
          {
            ++size;
          }
        }

        if(size == 0)
        {
          return null;
        }
        else
        {
          String[] tmp = new String[size];
          i = 0;

          for(int loop = 0; loop < BFields.FieldEntry.getComponents(fe).length; ++loop)
          {
            if(BFields.FieldEntry.getComponents(fe)[loop] != null && BFields.Attribute.isSupported(BFields.FieldEntry.getComponents(fe)[loop]))
            {
              tmp[i] = BFields.Attribute.getName(BFields.FieldEntry.getComponents(fe)[loop]);
              ++i;
            }
          }

          return tmp;
        }
      }
      else
      {
        return null;
      }
    }
  }

  public int[] getSupportedFields()
  {
    // Collects ids of fields whose definition is supported. SparseArray keeps its keys sorted, so
    // the ids come out in ascending order; null when the registry is empty or no field is
    // supported.
    if(this._fieldsById == null)
    {
      return null;
    }
    else if(this._fieldsById.size() <= 0)
    {
      return null;
    }
    else
    {
      ArrayList definitions = new ArrayList();

      for(int i = 0; i < this._fieldsById.size(); ++i)
      {
        FieldEntry en = this._fieldsById.valueAt(i);
        if(en != null && BFields.FieldEntry.getDefinition(en) != null)
        {
          if(BFields.Attribute.isSupported(BFields.FieldEntry.getDefinition(en)))
          {
            definitions.add(BFields.FieldEntry.getDefinition(en));
          }
        }
      }

      if(definitions.size() < 1)
      {
        return null;
      }
      else
      {
        int[] ids = new int[definitions.size()];
        int index = 0;

        Attribute definition;
        // The id is stored in the loop update, after next() has assigned definition in the body.
        for(Iterator it = definitions.iterator(); it.hasNext(); ids[index++] = BFields.Attribute.getId(definition))
        {
          definition = (BFields.Attribute)it.next();
        }

        return ids;
      }
    }
  }

  @Override
  public boolean hasAttributes(int fieldId)
  {
    // True when the field is supported and has an attribute map, even if every attribute in it is
    // unsupported.
    if(fieldId < 0)
    {
      return false;
    }
    else
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      return fe != null && BFields.FieldEntry.getDefinition(fe) != null && BFields.Attribute.isSupported(BFields.FieldEntry.getDefinition(fe)) && BFields.FieldEntry.getAttributesById(fe) != null;
    }
  }

  public boolean hasPreferred(int fieldId, int attrId)
  {
    // Needs both flags: preferred, set through setPreferred, and prefSupported, set by
    // setSupportedAttributes with PREF or by readState.
    if(fieldId < 0)
    {
      return false;
    }
    else
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      if(fe == null)
      {
        return false;
      }
      else
      {
        return BFields.FieldEntry.isPreferred(fe) && BFields.FieldEntry.isPrefSupported(fe);
      }
    }
  }

  public boolean isExtended(int fieldId)
  {
    if(fieldId < 0)
    {
      return false;
    }
    else
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      return fe != null && BFields.FieldEntry.isExtended(fe);
    }
  }

  public boolean isLoadSuccessfully()
  {
    return this.loaded;
  }

  @Override
  public boolean isSupported(int fieldId, int attrId)
  {
    // attrId 0 asks about the field alone. Any other id needs the field supported and the
    // attribute, found by id, supported: a supported TEL field whose attribute 4 is unsupported
    // answers true for 0 and false for 4.
    if(fieldId < 0)
    {
      return false;
    }
    else
    {
      FieldEntry field = this._fieldsById.get(fieldId);
      if(field != null && BFields.FieldEntry.getDefinition(field) != null && BFields.Attribute.isSupported(BFields.FieldEntry.getDefinition(field)))
      {
        if(attrId == 0)
        {
          return true;
        }
        else if(BFields.FieldEntry.getAttributesById(field) == null)
        {
          return false;
        }
        else
        {
          BFields.Attribute attr = BFields.FieldEntry.getAttributesById(field).get(attrId);
          return attr == null?false:BFields.Attribute.isSupported(attr);
        }
      }
      else
      {
        return false;
      }
    }
  }

  public void load()
  {
    // Needs objectId set. On Android, openFileInput throws FileNotFoundException when the file is
    // missing, which lands in the catch and leaves loaded false.
    mLog.debug("NabCoreServices", "SYNC - load infos for " + this.getObjectId());
    DataInputStream in = null;

    try
    {
      FileInputStream fiStream = this.context.openFileInput(this.getObjectId());
      // Set before reading so that readState, or the catch, can still turn it back to false.
      this.loaded = true;
      if(fiStream != null)
      {
        in = new DataInputStream(fiStream);
        // readState clears the flags first, so once the file opens the stored state replaces those
        // set before, except component flags in strict mode.
        this.readState(in);
        fiStream.close();
      }
      else
      {
        mLog.debug("NabCoreServices", "SYNC - No record found for recordStore " + this.getObjectId());
      }
    }
    catch(Exception loadException)
    {
      mLog.error("NabCoreServices", "SYNC - Can not get infos for " + this.getClass().getName() + ":" + loadException.getMessage());
      mLog.debug("NabCoreServices", "SYNC - RecordStoreException => deleteSettings()  " + this.getObjectId());
      this.loaded = false;
    }
    finally
    {
      if(in != null)
      {
        try
        {
          in.close();
        }
        catch(IOException closeException)
        {
          mLog.warn("NabCoreServices", "SYNC - IOException: can not close inpuStream");
        }
      }

    }

  }

  public void resetSupported()
  {
    // Turns off the supported flags of field definitions and their attributes, and clears
    // prefSupported but not preferred. Attributes named EMPTY-ATTR-NAME keep their flag, and
    // components are cleared only when strictMode is false. Marks the state dirty only when there
    // is at least one entry.
    if(this._fieldsById != null)
    {
      if(this._fieldsById.size() >= 1)
      {
        for(int i = 0; i < this._fieldsById.size(); ++i)
        {
          FieldEntry fe = this._fieldsById.valueAt(i);
          if(fe != null)
          {
            if(BFields.FieldEntry.getDefinition(fe) != null)
            {
              BFields.Attribute.setSupported(BFields.FieldEntry.getDefinition(fe), false);
              BFields.FieldEntry.setPrefSupported(fe, false);
            }

            if(BFields.FieldEntry.getAttributesById(fe) != null && BFields.FieldEntry.getAttributesById(fe).size() > 0)
            {
              for(int loop = 0; loop < BFields.FieldEntry.getAttributesById(fe).size(); ++loop)
              {
                BFields.Attribute ate = BFields.FieldEntry.getAttributesById(fe).valueAt(loop);
                if(ate != null && !BFields.Attribute.getName(ate).equals("EMPTY-ATTR-NAME"))
                {
                  BFields.Attribute.setSupported(ate, false);
                }
              }
            }

            if(BFields.FieldEntry.getComponents(fe) != null)
            {
              for(int j = 0; j < BFields.FieldEntry.getComponents(fe).length; ++j)
              {
                if(BFields.FieldEntry.getComponents(fe)[j] != null && !this.strictMode)
                {
                  BFields.Attribute.setSupported(BFields.FieldEntry.getComponents(fe)[j], false);
                }
              }
            }
          }
        }

        this.dirty = true;
      }
    }
  }

  public void save()
  {
    mLog.debug("NabCoreServices", "SYNC - save() " + this.getObjectId());
    if(!this.dirty)
    {
      mLog.debug("NabCoreServices", "SYNC - No need to save infos " + this.getObjectId() + ", they haven\'t changed");
    }
    else
    {
      FileOutputStream fo = null;
      DataOutputStream out = null;

      try
      {
        // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier content of the file.
        fo = this.context.openFileOutput(this.getObjectId(), 0);
        out = new DataOutputStream(fo);
        this.writeState(out);
        mLog.debug("NabCoreServices", "SYNC - Infos saved");
        // Cleared only after writeState returns, so a failed write leaves it set and a later save
        // tries again.
        this.dirty = false;
      }
      catch(Exception saveException)
      {
        mLog.error("NabCoreServices", "SYNC - Can not save " + this.getObjectId() + ":" + saveException.getMessage(), saveException);
      }
      finally
      {
        if(fo != null)
        {
          try
          {
            fo.close();
          }
          catch(IOException closeException)
          {
            mLog.error("NabCoreServices", "SYNC - IOException: can not close ByteArrayOutputStream ", closeException);
          }
        }

        if(out != null)
        {
          try
          {
            out.close();
          }
          catch(IOException closeException)
          {
            mLog.error("NabCoreServices", "SYNC - IOException: can not close DataOutputStream ", closeException);
          }
        }

      }

    }
  }

  public void setComponentAsSupported(int fieldId, int componentIndex, boolean value)
  {
    if(this._fieldsById != null)
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      // componentIndex is the slot from setComponents, and indexes at or past the end are ignored.
      // Unlike setSupportedComponents, this can also clear a flag.
      if(fe != null && BFields.FieldEntry.getComponents(fe) != null && BFields.FieldEntry.getComponents(fe).length > componentIndex)
      {
        BFields.Attribute.setSupported(BFields.FieldEntry.getComponents(fe)[componentIndex], value);
      }
    }

  }

  public boolean setComponents(int fieldId, String[] components)
  {
    if(fieldId >= 0 && components != null)
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      if(fe == null)
      {
        return false;
      }
      else
      {
        // Replaces any earlier components and their flags with new ones that start supported, each
        // taking its array index as id; street, city gives ids 0 and 1. Those ids are what
        // writeState stores and readState matches.
        BFields.FieldEntry.setComponents(fe, new Attribute[components.length]);

        for(int i = 0; i < components.length; ++i)
        {
          BFields.FieldEntry.getComponents(fe)[i] = new BFields.Attribute(i, components[i]);
        }

        return true;
      }
    }
    else
    {
      return false;
    }
  }

  public void setObjectId(String id)
  {
    this.objectId = id;
  }

  public boolean setPreferred(int fieldId, boolean value)
  {
    // Marks whether the field offers PREF; whether PREF is supported is kept apart in
    // prefSupported.
    if(fieldId < 0)
    {
      return false;
    }
    else
    {
      FieldEntry fe = this._fieldsById.get(fieldId);
      if(fe == null)
      {
        return false;
      }
      else
      {
        BFields.FieldEntry.setPreferred(fe, value);
        return true;
      }
    }
  }

  public void setSupportedAttributes(String fieldName, String[] attrsName)
  {
    // Marks named attributes supported and never clears any, so resetSupported should run first.
    // attrsName must not be null, and unregistered names are ignored except PREF. The field
    // definition is not marked here; setSupportedField does that, and isSupported needs both.
    if(this.fieldsByName != null)
    {
      FieldEntry fe = this.fieldsByName.get(fieldName);
      if(fe != null)
      {
        for(int loop = 0; loop < attrsName.length; ++loop)
        {
          String name;
          // Outside strict mode, plain TEL types are mapped to combined names before lookup: HOME
          // becomes HOME,VOICE, which findAttribute also matches as VOICE,HOME.
          if(!this.strictMode && fieldName.equalsIgnoreCase("TEL"))
          {
            if(attrsName[loop].equalsIgnoreCase("HOME"))
            {
              name = "HOME,VOICE";
            }
            else if(attrsName[loop].equalsIgnoreCase("WORK"))
            {
              name = "WORK,VOICE";
            }
            else if(attrsName[loop].equalsIgnoreCase("CELL"))
            {
              name = "X-UNTYPED,CELL";
            }
            else
            {
              name = attrsName[loop];
            }
          }
          else
          {
            name = attrsName[loop];
          }

          BFields.Attribute attr = BFields.FieldEntry.getAttributesByName(fe) == null ? null : findAttribute(fe, name);
          if(attr != null)
          {
            BFields.Attribute.setSupported(attr, true);
          }
          else if(name.equalsIgnoreCase("PREF"))
          {
            // PREF, in any letter case, sets prefSupported only when no attribute is registered
            // under that name itself.
            BFields.FieldEntry.setPrefSupported(fe, true);
          }

          // Extended attributes are matched by the exact name only, without the comma swap, and
          // every attribute in the list is marked.
          if(BFields.FieldEntry.getExtendedAttributes(fe) != null)
          {
            ArrayList al = (ArrayList)BFields.FieldEntry.getExtendedAttributes(fe).get(name);
            if(al != null)
            {
              Iterator att = al.iterator();

              while(att.hasNext())
              {
                BFields.Attribute att2 = (BFields.Attribute)att.next();
                BFields.Attribute.setSupported(att2, true);
              }
            }
          }
        }

      }
    }
  }

  public void setSupportedComponents(String fieldName, String[] componentNames)
  {
    // Compares each component name exactly and case-sensitively with the given names; unmatched
    // components keep their current flag, and componentNames must not be null.
    if(this.fieldsByName != null)
    {
      FieldEntry fe = this.fieldsByName.get(fieldName);
      if(fe != null)
      {
        if(BFields.FieldEntry.getComponents(fe) != null)
        {
          for(int i = 0; i < BFields.FieldEntry.getComponents(fe).length; ++i)
          {
            for(int loop = 0; loop < componentNames.length; ++loop)
            {
              if(BFields.FieldEntry.getComponents(fe)[i] != null && BFields.Attribute.getName(BFields.FieldEntry.getComponents(fe)[i]) != null && BFields.Attribute.getName(BFields.FieldEntry.getComponents(fe)[i]).equals(componentNames[loop]))
              {
                BFields.Attribute.setSupported(BFields.FieldEntry.getComponents(fe)[i], true);
                break;
              }
            }
          }

        }
      }
    }
  }

  public void setSupportedField(String fieldName)
  {
    // Unknown names are ignored; attributes and components of the field are left as they are.
    if(this.fieldsByName != null)
    {
      FieldEntry fe = this.fieldsByName.get(fieldName);
      if(fe != null && BFields.FieldEntry.getDefinition(fe) != null)
      {
        BFields.Attribute.setSupported(BFields.FieldEntry.getDefinition(fe), true);
      }
    }

  }

  /**
   * Shared record for a field definition, an attribute or a component: an id, a name and a
   * supported flag that starts true. Access goes through static helpers that take the instance.
   */
  private static final class Attribute
  {
    private int id;
    private String name;
    private boolean supported;

    Attribute(int id, String name)
    {
      this.id = id;
      this.name = name;
      this.supported = true;
    }

    static int getId(BFields.Attribute attribute)
    {
      return attribute.id;
    }

    static String getName(BFields.Attribute attribute)
    {
      return attribute.name;
    }

    static boolean isSupported(BFields.Attribute attribute)
    {
      return attribute.supported;
    }

    static void setSupported(BFields.Attribute attribute, boolean supported)
    {
      attribute.supported = supported;
    }
  }

  /**
   * One registered field, reached from both _fieldsById and fieldsByName.
   */
  static final class FieldEntry
  {
    private BFields.Attribute definition;
    /**
     * Indexed by position, and each component's id equals its index.
     */
    private BFields.Attribute[] components;
    /**
     * Holds every attribute of the field, extended or not, keyed by id.
     */
    private SparseArray<BFields.Attribute> attributesById;
    /**
     * Holds only non-extended attributes; extended ones are listed by name in extendedAttributes.
     */
    private HashMap<String, BFields.Attribute> attributesByName;
    private HashMap<String, ArrayList<BFields.Attribute>> extendedAttributes;
    /**
     * preferred says the field offers PREF, and prefSupported says PREF is supported; only
     * prefSupported is cleared by resetSupported.
     */
    private boolean preferred;
    private boolean prefSupported;
    private boolean extended;

    static SparseArray<BFields.Attribute> getAttributesById(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.attributesById;
    }

    static HashMap<String, BFields.Attribute> getAttributesByName(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.attributesByName;
    }

    static HashMap<String, ArrayList<BFields.Attribute>> getExtendedAttributes(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.extendedAttributes;
    }

    static BFields.Attribute[] getComponents(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.components;
    }

    static boolean isExtended(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.extended;
    }

    static BFields.Attribute getDefinition(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.definition;
    }

    static boolean isPreferred(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.preferred;
    }

    static boolean isPrefSupported(BFields.FieldEntry fieldEntry)
    {
      return fieldEntry.prefSupported;
    }

    static void setAttributesById(BFields.FieldEntry fieldEntry, SparseArray<BFields.Attribute> sparseArray)
    {
      fieldEntry.attributesById = sparseArray;
    }

    static void setAttributesByName(BFields.FieldEntry fieldEntry, HashMap<String, BFields.Attribute> hashMap)
    {
      fieldEntry.attributesByName = hashMap;
    }

    static void setExtendedAttributes(BFields.FieldEntry fieldEntry, HashMap<String, ArrayList<BFields.Attribute>> hashMap)
    {
      fieldEntry.extendedAttributes = hashMap;
    }

    static void setComponents(BFields.FieldEntry fieldEntry, BFields.Attribute[] attributes)
    {
      fieldEntry.components = attributes;
    }

    static void setExtended(BFields.FieldEntry fieldEntry, boolean value)
    {
      fieldEntry.extended = value;
    }

    static void setDefinition(BFields.FieldEntry fieldEntry, BFields.Attribute attribute)
    {
      fieldEntry.definition = attribute;
    }

    static void setPreferred(BFields.FieldEntry fieldEntry, boolean value)
    {
      fieldEntry.preferred = value;
    }

    static void setPrefSupported(BFields.FieldEntry fieldEntry, boolean value)
    {
      fieldEntry.prefSupported = value;
    }
  }
}
