package vb.$hotbarsounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class HelpersTest {
   @Test
   void checkEqualsComparesNumbersByValueAndNeverMatchesNull() {
      assertTrue(PluginMain.checkEquals(1, 1.0D));
      assertFalse(PluginMain.checkEquals(null, "reload"));
      assertFalse(PluginMain.checkEquals("reload", null));
      assertFalse(PluginMain.checkEquals("RELOAD", "reload"));
   }

   @Test
   void createListCopiesArraysCollectionsIteratorsAndSingleObjects() {
      List<String> list = List.of("a");
      Iterator<String> iterator = List.of("a", "b").iterator();
      assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
      assertEquals(List.of("a"), PluginMain.createList(Set.of("a")));
      assertEquals(List.of("a", "b"), PluginMain.createList(iterator));
      assertFalse(iterator.hasNext());
      assertEquals(List.of("x"), PluginMain.createList("x"));
      assertSame(list, PluginMain.createList(list));
   }
}
