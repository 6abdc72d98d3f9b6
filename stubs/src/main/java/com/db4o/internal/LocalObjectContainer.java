// Stand-in for db4o (not served by any registry): a file database holding all its objects in memory.
package com.db4o.internal;

import com.db4o.ObjectSet;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.ext.DatabaseClosedException;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.ext.Db4oIOException;
import com.db4o.ext.ExtObjectContainer;
import com.db4o.ext.InvalidIDException;
import com.db4o.ext.StoredClass;
import com.db4o.ext.SystemInfo;
import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The database: every stored object is in memory, one Java instance per stored object, each
 * with a long id. A commit writes the whole object graph to the file (atomically); opening reads
 * it back. Objects reachable from a stored object are stored too.
 */
public class LocalObjectContainer implements ExtObjectContainer {

   /** Canonical paths of the files open in this JVM. */
   private static final Set<String> OPEN_FILES = new HashSet<>();

   private final String fileName;
   private final File file;
   private final String canonicalPath;
   private final FileCodec codec = new FileCodec();
   private final TreeMap<Long, Object> byId = new TreeMap<>();
   private final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();
   /** Objects deleted since the last commit, with their ids. */
   private final IdentityHashMap<Object, Long> deleted = new IdentityHashMap<>();
   private long nextId = 1;
   private boolean dirty;
   private boolean closed;

   /**
    * The configuration argument is ignored in this stub, unlike db4o, which applies its settings
    * when opening the file.
    */
   public LocalObjectContainer(EmbeddedConfiguration config, String fileName) {
      this.fileName = fileName;
      this.file = new File(fileName).getAbsoluteFile();
      try {
         canonicalPath = file.getCanonicalPath();
      } catch (IOException e) {
         throw new Db4oIOException("Cannot resolve " + fileName, e);
      }
      synchronized (OPEN_FILES) {
         // Open files are tracked only in this static set, so only a second open in this JVM is
         // refused. db4o also locks the file itself, so another process opening it gets
         // DatabaseFileLockedException too.
         if (!OPEN_FILES.add(canonicalPath)) {
            throw new DatabaseFileLockedException("Database file is already open: " + fileName);
         }
      }
      try {
         if (file.exists() && file.length() > 0) {
            FileCodec.Snapshot s = codec.read(file);
            byId.putAll(s.objects);
            for (Map.Entry<Long, Object> e : s.objects.entrySet()) {
               ids.put(e.getValue(), e.getKey());
            }
            nextId = s.nextId;
         } else {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
               dir.mkdirs();
            }
            codec.write(file, snapshot());
         }
      } catch (RuntimeException e) {
         release();
         throw e;
      }
   }

   /** Whether the file is open in a container of this JVM. */
   public static boolean isOpen(File f) {
      try {
         String path = f.getCanonicalPath();
         synchronized (OPEN_FILES) {
            return OPEN_FILES.contains(path);
         }
      } catch (IOException e) {
         return false;
      }
   }

   /** The file name the container was opened with. */
   public String fileName() {
      return fileName;
   }

   private void release() {
      synchronized (OPEN_FILES) {
         OPEN_FILES.remove(canonicalPath);
      }
   }

   private void checkOpen() {
      if (closed) {
         throw new DatabaseClosedException("Database is closed: " + fileName);
      }
   }

   /** The stored objects in id order (for queries). */
   synchronized List<Object> candidates() {
      checkOpen();
      return new ArrayList<>(byId.values());
   }

   private FileCodec.Snapshot snapshot() {
      FileCodec.Snapshot s = new FileCodec.Snapshot();
      s.nextId = nextId;
      s.objects.putAll(byId);
      return s;
   }

   // ---- storing ----

   @Override
   public synchronized void store(Object obj) {
      store(obj, 1);
   }

   @Override
   public synchronized void store(Object obj, int depth) {
      checkOpen();
      if (!Graph.isStorable(obj) && !Graph.isContainer(obj)) {
         return;
      }
      walk(obj, depth, true, new IdentityHashMap<>());
      dirty = true;
   }

   /**
    * Gives ids to the new objects reachable from root. Objects already stored are walked
    * through only down to the given depth (collections, maps and arrays use up no depth); new
    * objects are always walked through. Objects deleted since the last commit are left out
    * unless it is the root of an explicit store.
    */
   private void walk(Object root, int depth, boolean explicit, IdentityHashMap<Object, Integer> visited) {
      ArrayDeque<Object[]> todo = new ArrayDeque<>();
      todo.push(new Object[] {root, depth});
      while (!todo.isEmpty()) {
         Object[] item = todo.pop();
         Object o = item[0];
         int d = (Integer) item[1];
         Integer before = visited.get(o);
         if (before != null && before >= d) {
            continue;
         }
         visited.put(o, d);
         if (Graph.isStorable(o) && !ids.containsKey(o)) {
            if (deleted.containsKey(o) && !(explicit && o == root)) {
               continue;
            }
            assignId(o);
         } else if (Graph.isStorable(o) && d <= 0 && o != root) {
            continue;
         }
         for (Object child : Graph.children(o)) {
            if (Graph.isStorable(child) || Graph.isContainer(child)) {
               todo.push(new Object[] {child, Graph.isContainer(child) ? d : d - 1});
            }
         }
      }
   }

   private void assignId(Object o) {
      Long id = deleted.remove(o);
      if (id == null) {
         id = nextId++;
      }
      ids.put(o, id);
      byId.put(id, o);
   }

   @Override
   public synchronized void delete(Object obj) {
      checkOpen();
      if (obj == null) {
         return;
      }
      Long id = ids.remove(obj);
      if (id != null) {
         byId.remove(id);
         deleted.put(obj, id);
         dirty = true;
      }
   }

   @Override
   public synchronized void commit() {
      checkOpen();
      if (!dirty) {
         return;
      }
      codec.write(file, nextId, reachAll());
      deleted.clear();
      dirty = false;
   }

   /**
    * Gives ids to the new objects reachable from stored ones (not to objects deleted since the
    * last commit) and returns all stored objects, each after the stored objects it reaches
    * (depth-first post-order), the order they are best written in.
    */
   private List<Map.Entry<Long, Object>> reachAll() {
      IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<>();
      ArrayDeque<Object> objects = new ArrayDeque<>();
      ArrayDeque<Iterator<Object>> pending = new ArrayDeque<>();
      List<Map.Entry<Long, Object>> order = new ArrayList<>(byId.size());
      for (Object root : new ArrayList<>(byId.values())) {
         if (seen.put(root, Boolean.TRUE) != null) {
            continue;
         }
         objects.push(root);
         pending.push(Graph.children(root).iterator());
         while (!objects.isEmpty()) {
            Iterator<Object> it = pending.peek();
            if (it.hasNext()) {
               Object c = it.next();
               if ((Graph.isStorable(c) || Graph.isContainer(c)) && seen.put(c, Boolean.TRUE) == null) {
                  if (Graph.isStorable(c) && !ids.containsKey(c)) {
                     if (deleted.containsKey(c)) {
                        continue;
                     }
                     assignId(c);
                  }
                  objects.push(c);
                  pending.push(Graph.children(c).iterator());
               }
            } else {
               pending.pop();
               Object done = objects.pop();
               Long id = ids.get(done);
               if (id != null) {
                  order.add(new AbstractMap.SimpleImmutableEntry<>(id, done));
               }
            }
         }
      }
      return order;
   }

   @Override
   public synchronized void rollback() {
      checkOpen();
      // Unlike db4o, this rollback overwrites the fields and contents of the in-memory instances
      // with their committed state. db4o leaves objects in memory as they are, and they must be
      // refreshed to see the committed values.
      restore(codec.read(file));
      deleted.clear();
      dirty = false;
   }

   /**
    * Brings the objects back to the committed state read from the file. Objects that were
    * stored at the last commit stay the same Java instances (their fields, elements and entries
    * are overwritten); objects stored since are forgotten. (Inside unmodifiable or immutable
    * collections the elements are the copies read from the file.)
    */
   private void restore(FileCodec.Snapshot s) {
      Map<Long, Object> mine = new HashMap<>(byId);
      for (Map.Entry<Object, Long> e : deleted.entrySet()) {
         mine.put(e.getValue(), e.getKey());
      }
      final IdentityHashMap<Object, Object> keep = new IdentityHashMap<>();
      for (Map.Entry<Long, Object> e : s.objects.entrySet()) {
         Object old = mine.get(e.getKey());
         Object fresh = e.getValue();
         if (old != null && old.getClass() == fresh.getClass()) {
            keep.put(fresh, old);
         }
      }
      IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<>();
      ArrayDeque<Object> todo = new ArrayDeque<>(s.objects.values());
      while (!todo.isEmpty()) {
         Object x = todo.pop();
         if (seen.put(x, Boolean.TRUE) != null) {
            continue;
         }
         Object target = keep.containsKey(x) ? keep.get(x) : x;
         for (Object child : Graph.children(x)) {
            if (Graph.isStorable(child) || Graph.isContainer(child)) {
               todo.push(child);
            }
         }
         if (x instanceof Object[]) {
            Object[] a = (Object[]) x;
            for (int i = 0; i < a.length; i++) {
               a[i] = remap(keep, a[i]);
            }
         } else if (x instanceof Collection) {
            refill(x, target, keep);
         } else if (x instanceof Map) {
            refill(x, target, keep);
         } else if (Graph.isStorable(x)) {
            for (Field f : Graph.fields(x.getClass())) {
               Object v = Graph.get(f, x);
               Object r = remap(keep, v);
               if (target != x || r != v) {
                  Graph.set(f, target, r);
               }
            }
         }
      }
      byId.clear();
      ids.clear();
      for (Map.Entry<Long, Object> e : s.objects.entrySet()) {
         Object o = remap(keep, e.getValue());
         byId.put(e.getKey(), o);
         ids.put(o, e.getKey());
      }
      nextId = Math.max(nextId, s.nextId);
   }

   private static Object remap(IdentityHashMap<Object, Object> keep, Object v) {
      return v != null && keep.containsKey(v) ? keep.get(v) : v;
   }

   @SuppressWarnings("unchecked")
   private static void refill(Object fresh, Object target, IdentityHashMap<Object, Object> keep) {
      boolean changed = target != fresh;
      try {
         if (fresh instanceof Map) {
            Map<Object, Object> m = new java.util.LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) fresh).entrySet()) {
               Object k = remap(keep, e.getKey());
               Object v = remap(keep, e.getValue());
               changed |= k != e.getKey() || v != e.getValue();
               m.put(k, v);
            }
            if (changed) {
               ((Map<Object, Object>) target).clear();
               ((Map<Object, Object>) target).putAll(m);
            }
         } else {
            List<Object> l = new ArrayList<>();
            for (Object e : (Collection<?>) fresh) {
               Object r = remap(keep, e);
               changed |= r != e;
               l.add(r);
            }
            if (changed) {
               ((Collection<Object>) target).clear();
               ((Collection<Object>) target).addAll(l);
            }
         }
      } catch (UnsupportedOperationException e) {
         // an unmodifiable or immutable collection read from the file keeps its fresh elements
      }
   }

   @Override
   public synchronized boolean close() {
      if (closed) {
         return false;
      }
      try {
         commit();
      } finally {
         closed = true;
         release();
         byId.clear();
         ids.clear();
         deleted.clear();
      }
      return true;
   }

   @Override
   public synchronized boolean isClosed() {
      return closed;
   }

   // ---- activation: everything is always loaded ----

   @Override
   public synchronized void activate(Object obj, int depth) {
      // This stub does nothing but check that the container is open, since every object is always
      // fully in memory. db4o's activate loads field values from the database to the given depth.
      checkOpen();
   }

   @Override
   public synchronized void deactivate(Object obj, int depth) {
      // This stub does nothing but check that the container is open, so field values stay as they
      // are. db4o's deactivate clears the fields of the object to the given depth.
      checkOpen();
   }

   // ---- ids ----

   @Override
   public ExtObjectContainer ext() {
      return this;
   }

   @Override
   @SuppressWarnings("unchecked")
   public synchronized <T> T getByID(long id) {
      checkOpen();
      if (id <= 0) {
         throw new InvalidIDException("Invalid id: " + id);
      }
      return (T) byId.get(id);
   }

   @Override
   public synchronized long getID(Object obj) {
      checkOpen();
      Long id = obj == null ? null : ids.get(obj);
      return id == null ? 0 : id;
   }

   @Override
   public synchronized boolean isCached(long id) {
      checkOpen();
      return byId.containsKey(id);
   }

   // ---- queries ----

   @Override
   public synchronized Query query() {
      checkOpen();
      return new QueryImpl(this, null, null);
   }

   @Override
   @SuppressWarnings("unchecked")
   public synchronized <T> ObjectSet<T> query(Class<T> clazz) {
      List<T> result = new ArrayList<>();
      for (Object o : candidates()) {
         if (clazz == null || clazz.isInstance(o)) {
            result.add(clazz == null ? (T) o : clazz.cast(o));
         }
      }
      return new ObjectSetImpl<>(result);
   }

   @Override
   @SuppressWarnings("unchecked")
   public synchronized <T> ObjectSet<T> query(Predicate<T> predicate) {
      Class<?> extent = predicate.extentType();
      List<T> result = new ArrayList<>();
      for (Object o : candidates()) {
         if (extent.isInstance(o)) {
            boolean match;
            try {
               match = predicate.match((T) o);
            } catch (RuntimeException e) {
               match = false;
            }
            if (match) {
               result.add((T) o);
            }
         }
      }
      return new ObjectSetImpl<>(result);
   }

   /**
    * A Class gives all its instances, null all objects; another object gives the stored objects
    * of its class whose fields equal its fields that are set (not null, 0 or false).
    */
   @Override
   @SuppressWarnings("unchecked")
   public synchronized <T> ObjectSet<T> queryByExample(Object template) {
      if (template == null || template instanceof Class) {
         return (ObjectSet<T>) query((Class<?>) template);
      }
      List<T> result = new ArrayList<>();
      if (!Graph.isStorable(template) || template instanceof Collection || template instanceof Map) {
         return new ObjectSetImpl<>(result);
      }
      List<Field> set = new ArrayList<>();
      for (Field f : Graph.fields(template.getClass())) {
         Object v = Graph.get(f, template);
         if (v != null && !Boolean.FALSE.equals(v) && !(Graph.isValue(v) && Graph.valueEquals(v, 0))) {
            set.add(f);
         }
      }
      for (Object o : candidates()) {
         if (!template.getClass().isInstance(o)) {
            continue;
         }
         boolean match = true;
         for (Field f : set) {
            Object want = Graph.get(f, template);
            Object have = Graph.get(f, o);
            if (Graph.isValue(want) ? !Graph.valueEquals(want, have) : want != have) {
               match = false;
               break;
            }
         }
         if (match) {
            result.add((T) o);
         }
      }
      return new ObjectSetImpl<>(result);
   }

   // ---- information ----

   @Override
   public synchronized StoredClass[] storedClasses() {
      checkOpen();
      final TreeMap<String, List<Long>> byClass = new TreeMap<>();
      for (Map.Entry<Long, Object> e : byId.entrySet()) {
         String name = e.getValue().getClass().getName();
         List<Long> list = byClass.get(name);
         if (list == null) {
            list = new ArrayList<>();
            byClass.put(name, list);
         }
         list.add(e.getKey());
      }
      List<StoredClass> result = new ArrayList<>();
      for (Map.Entry<String, List<Long>> e : byClass.entrySet()) {
         final String name = e.getKey();
         final long[] classIds = new long[e.getValue().size()];
         for (int i = 0; i < classIds.length; i++) {
            classIds[i] = e.getValue().get(i);
         }
         result.add(new StoredClass() {
            @Override
            public String getName() {
               return name;
            }

            @Override
            public long[] getIDs() {
               return classIds.clone();
            }

            @Override
            public int instanceCount() {
               return classIds.length;
            }

            @Override
            public String toString() {
               return name + "(" + classIds.length + ")";
            }
         });
      }
      return result.toArray(new StoredClass[0]);
   }

   @Override
   public synchronized Class<?>[] knownClasses() {
      checkOpen();
      Set<Class<?>> result = new LinkedHashSet<>();
      for (Object o : byId.values()) {
         for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            result.add(c);
         }
      }
      return result.toArray(new Class<?>[0]);
   }

   @Override
   public synchronized SystemInfo systemInfo() {
      checkOpen();
      final long size = file.length();
      return new SystemInfo() {
         @Override
         public int freespaceEntryCount() {
            // This stub always reports 0, unlike db4o, which reports the free-space entries of the
            // file.
            return 0;
         }

         @Override
         public long freespaceSize() {
            // This stub always reports 0, unlike db4o, which reports the free space in the file.
            return 0;
         }

         @Override
         public long totalSize() {
            return size;
         }
      };
   }

   @Override
   public synchronized void backup(String path) {
      checkOpen();
      File target = new File(path);
      try {
         if (target.getCanonicalPath().equals(canonicalPath)) {
            throw new Db4oIOException("Backup path is the database file itself: " + path);
         }
      } catch (IOException e) {
         throw new Db4oIOException("Cannot resolve " + path, e);
      }
      FileCodec.copy(file, target);
   }

   @Override
   public String toString() {
      return "LocalObjectContainer[" + fileName + "]";
   }
}
