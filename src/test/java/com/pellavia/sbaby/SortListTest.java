package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sortlistview.CharacterParser;
import com.sortlistview.PinyinComparator;
import com.sortlistview.SortAdapter;
import com.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The people list of SelectPersonnelActivity: sorted by pinyin letter, "#" last, checked ones reported. */
public class SortListTest extends ScreenTestBase {

  @Test public void peopleAreGroupedByPinyinLetterAndCheckedOnesReported() {
    // ApiUnitTest's rule: only the leading letter counts.
    assertEquals("B", new SortAdapter().getAlpha("B2"));
    String[] names = {"张三", "8号", "李四", "刘备"};
    List<SortModel> people = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      SortModel person = new SortModel();
      person.setName(names[i]);
      person.setId("u" + i);
      person.setUserId(i + "");
      person.setSortLetters(new SortAdapter().getAlpha(CharacterParser.getInstance().getSelling(names[i])));
      people.add(person);
    }
    Collections.sort(people, new PinyinComparator());
    List<String> chosen = new ArrayList<>();
    int[] number = {0};
    SortAdapter adapter = new SortAdapter(context(), people, (n, list) -> {
      number[0] = n;
      chosen.clear();
      for (SortModel m : list) {
        chosen.add(m.getId());
      }
    });
    FrameLayout parent = new FrameLayout(context());
    StringBuilder shown = new StringBuilder();
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, parent);
      rows.add(row);
      TextView catalog = row.findViewById(R.id.catalog);
      shown.append(catalog.getVisibility() == View.VISIBLE ? catalog.getText() + ":" : "")
          .append(((TextView) row.findViewById(R.id.title)).getText()).append(' ');
    }
    assertEquals("L:李四 刘备 Z:张三 #:8号 ", shown.toString());
    rows.get(3).findViewById(R.id.sortlist_checkbox).performClick();
    rows.get(0).findViewById(R.id.sortlist_checkbox).performClick();
    assertEquals(2, number[0]);
    assertEquals("[u2, u1]", chosen.toString());
    rows.get(3).findViewById(R.id.sortlist_checkbox).performClick();
    assertEquals(1, number[0]);
  }
}
