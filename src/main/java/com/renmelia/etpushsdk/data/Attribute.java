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

  public Attribute(String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.value = paramString2;
  }

  /**
   * Keys compare ignoring case. A null key on either side yields 0, so such an attribute ties with
   * every other one.
   */
  public int compareKeys(Attribute paramAttribute)
  {
    int i = 0;
    if (this.key != null)
    {
      i = 0;
      if (paramAttribute != null)
      {
        String str = paramAttribute.key;
        i = 0;
        if (str != null)
          i = this.key.compareToIgnoreCase(paramAttribute.key);
      }
    }
    return i;
  }

  public int compareTo(Object paramObject)
  {
    // Non-Attribute arguments throw ClassCastException.
    return compareKeys((Attribute)paramObject);
  }

  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (!(paramObject instanceof Attribute))
      return bool;
    Attribute localAttribute = (Attribute)paramObject;
    // Only the key counts, ignoring case; the value is never compared. Two null keys are equal.
    if ((this.key == null) && (localAttribute.key == null))
      bool = true;
    else
      bool = (this.key != null) && this.key.equalsIgnoreCase(localAttribute.key);
    return bool;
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

  public void setKey(String paramString)
  {
    this.key = paramString;
  }

  public void setValue(String paramString)
  {
    this.value = paramString;
  }
}
