package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.pellavia.sbaby.bean.Sortmodel;

import java.util.ArrayList;

import org.junit.Test;

/** A chosen class list comes back through an Intent as new objects; choosing again replaces it. */
public class SortmodelChoiceTest extends ScreenTestBase {

  private static Sortmodel item(String linkageid, String type) {
    Sortmodel m = new Sortmodel();
    m.setLinkageid(linkageid);
    m.setType(type);
    return m;
  }

  @SuppressWarnings("unchecked")
  @Test public void reChosenEntriesReplaceTheOldOnes() {
    ArrayList<Sortmodel> chosen = new ArrayList<Sortmodel>();
    chosen.add(item("11", "0"));
    chosen.add(item("101", "1"));
    ArrayList<Sortmodel> again = new ArrayList<Sortmodel>();
    again.add(item("11", "0"));
    again.add(item("11", "1"));
    Parcel parcel = Parcel.obtain();
    new Intent().putExtra("classids", again).writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    ArrayList<Sortmodel> back = (ArrayList<Sortmodel>) Intent.CREATOR.createFromParcel(parcel)
        .getSerializableExtra("classids");
    chosen.removeAll(back);
    chosen.addAll(back);
    assertEquals(3, chosen.size());
    assertEquals("101", chosen.get(0).getLinkageid());
  }
}
