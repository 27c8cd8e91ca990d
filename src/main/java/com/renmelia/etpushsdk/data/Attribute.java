/*
 * Holds a key/value string pair whose ordering, equality and hash depend only on the key, compared
 * without regard to case, while the value never takes part in them.
 */
package com.renmelia.etpushsdk.data;

import java.io.Serializable;
import java.util.Locale;

public class Attribute
  implements Serializable, Comparable
{
  private String key;
  private String value;

  public Attribute()
  {
  }

  public Attribute(String key, String value)
  {
    this.key = key;
    this.value = value;
  }

  /**
   * Returns 0 whenever this key, the other attribute or its key is null, so a null key sorts level
   * with every key; otherwise "Color" against "color" gives 0.
   */
  public int compareKeys(Attribute other)
  {
    int result = 0;
    if (this.key != null)
    {
      result = 0;
      if (other != null)
      {
        result = 0;
        if (other.key != null)
          result = this.key.compareToIgnoreCase(other.key);
      }
    }
    return result;
  }

  public int compareTo(Object object)
  {
    return compareKeys((Attribute)object);
  }

  public boolean equals(Object object)
  {
    boolean equal = false;
    if (!(object instanceof Attribute))
      return equal;
    Attribute other = (Attribute)object;
    // Two null keys count as equal; a null key against a non-null one does not, and
    // equalsIgnoreCase returns false for a null argument.
    if ((this.key == null) && (other.key == null))
      equal = true;
    else
      equal = (this.key != null) && this.key.equalsIgnoreCase(other.key);
    return equal;
  }

  public String getKey()
  {
    return this.key;
  }

  public String getValue()
  {
    return this.value;
  }

  public int hashCode()
  {
    if (this.key == null)
      return 0;
    // Lower-cased, so keys that equals treats as equal hash alike.
    return this.key.toLowerCase(Locale.ENGLISH).hashCode();
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
