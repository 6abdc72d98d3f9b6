// Stand-in for db4o (not served by any registry): reads and writes the database file with Kryo.
package com.db4o.internal;

import com.db4o.ext.Db4oException;
import com.db4o.ext.Db4oFileHeaderCorruptionException;
import com.db4o.ext.Db4oIOException;
import com.db4o.ext.IncompatibleFileFormatException;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.SerializerFactory;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.CompatibleFieldSerializer;
import com.esotericsoftware.kryo.serializers.EnumNameSerializer;
import com.esotericsoftware.kryo.serializers.DefaultSerializers;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.instantiator.ObjectInstantiator;
import org.objenesis.strategy.InstantiatorStrategy;
import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * File layout: 8 magic bytes, an int version, the Kryo payload (next id, object count, then id
 * and object pairs, all one reference-tracked graph), and a CRC32 of the payload. Objects are
 * written by their fields (CompatibleFieldSerializer, so fields added to or removed from a class
 * later are tolerated). Files are
 * replaced atomically: written to a temporary file, synced, then renamed.
 */
public final class FileCodec {

   private static final byte[] MAGIC = "DB4OSTND".getBytes(StandardCharsets.US_ASCII);
   private static final int VERSION = 1;
   /** Kryo recurses per nesting level of the graph, so it runs on a thread with a big stack. */
   private static final long STACK_SIZE = 64L * 1024 * 1024;

   /** The committed content of a database file: objects by id, in id order. */
   public static final class Snapshot {
      public long nextId = 1;
      public final TreeMap<Long, Object> objects = new TreeMap<>();
   }

   private final Kryo kryo;
   /** Hash-based collections filled after the whole graph is read (their elements' hash codes need complete objects). */
   private final List<Runnable> pendingFills = new ArrayList<>();

   public FileCodec() {
      kryo = new Kryo();
      kryo.setRegistrationRequired(false);
      kryo.setReferences(true);
      kryo.setAutoReset(false);
      kryo.setInstantiatorStrategy(new Instantiators());
      CompatibleFieldSerializer.CompatibleFieldSerializerConfig config = new CompatibleFieldSerializer.CompatibleFieldSerializerConfig();
      config.setReadUnknownFieldData(true);
      config.setChunkedEncoding(false);
      kryo.setDefaultSerializer(new SerializerFactory.CompatibleFieldSerializerFactory(config));
      kryo.addDefaultSerializer(Enum.class, EnumNameSerializer.class);
      HashSerializer hash = new HashSerializer();
      kryo.addDefaultSerializer(HashMap.class, hash);
      kryo.addDefaultSerializer(HashSet.class, hash);
      kryo.addDefaultSerializer(Hashtable.class, hash);
      WrapperSerializer wrapper = new WrapperSerializer();
      List<Object> samples = new ArrayList<>();
      samples.add(Collections.unmodifiableCollection(new ArrayList<>()));
      samples.add(Collections.unmodifiableList(new ArrayList<>()));
      samples.add(Collections.unmodifiableList(new LinkedList<>()));
      samples.add(Collections.unmodifiableSet(new HashSet<>()));
      samples.add(Collections.unmodifiableSortedSet(new TreeSet<>()));
      samples.add(Collections.unmodifiableNavigableSet(new TreeSet<>()));
      samples.add(Collections.unmodifiableMap(new HashMap<>()));
      samples.add(Collections.unmodifiableSortedMap(new TreeMap<>()));
      samples.add(Collections.unmodifiableNavigableMap(new TreeMap<>()));
      samples.add(Collections.synchronizedCollection(new ArrayList<>()));
      samples.add(Collections.synchronizedList(new ArrayList<>()));
      samples.add(Collections.synchronizedList(new LinkedList<>()));
      samples.add(Collections.synchronizedSet(new HashSet<>()));
      samples.add(Collections.synchronizedSortedSet(new TreeSet<>()));
      samples.add(Collections.synchronizedNavigableSet(new TreeSet<>()));
      samples.add(Collections.synchronizedMap(new HashMap<>()));
      samples.add(Collections.synchronizedSortedMap(new TreeMap<>()));
      samples.add(Collections.synchronizedNavigableMap(new TreeMap<>()));
      for (Object sample : samples) {
         kryo.addDefaultSerializer(sample.getClass(), wrapper);
      }
      // JDK value classes Kryo has serializers for but does not use by default
      kryo.addDefaultSerializer(UUID.class, DefaultSerializers.UUIDSerializer.class);
      kryo.addDefaultSerializer(URI.class, DefaultSerializers.URISerializer.class);
      kryo.addDefaultSerializer(Pattern.class, DefaultSerializers.PatternSerializer.class);
      kryo.addDefaultSerializer(AtomicBoolean.class, DefaultSerializers.AtomicBooleanSerializer.class);
      kryo.addDefaultSerializer(AtomicInteger.class, DefaultSerializers.AtomicIntegerSerializer.class);
      kryo.addDefaultSerializer(AtomicLong.class, DefaultSerializers.AtomicLongSerializer.class);
      kryo.addDefaultSerializer(AtomicReference.class, DefaultSerializers.AtomicReferenceSerializer.class);
   }

   /** Reads a database file; the objects are complete when this returns. */
   public synchronized Snapshot read(File file) {
      final byte[] bytes;
      try (InputStream in = new FileInputStream(file)) {
         long length = file.length();
         if (length > Integer.MAX_VALUE) {
            throw new Db4oIOException("Database file too large: " + file);
         }
         bytes = new byte[(int) length];
         new DataInputStream(in).readFully(bytes);
      } catch (IOException e) {
         throw new Db4oIOException("Cannot read database file " + file, e);
      }
      int header = MAGIC.length + 4;
      if (bytes.length >= 4 && bytes[0] == 'd' && bytes[1] == 'b' && bytes[2] == '4' && bytes[3] == 'o') {
         throw new IncompatibleFileFormatException("A db4o file, which this stand-in cannot read: " + file);
      }
      if (bytes.length < header + 8) {
         throw new Db4oFileHeaderCorruptionException("Database file too short: " + file);
      }
      for (int i = 0; i < MAGIC.length; i++) {
         if (bytes[i] != MAGIC[i]) {
            throw new Db4oFileHeaderCorruptionException("Not a database file: " + file);
         }
      }
      int version = readInt(bytes, MAGIC.length);
      if (version != VERSION) {
         throw new IncompatibleFileFormatException("Unknown database file version " + version + ": " + file);
      }
      final int payload = bytes.length - header - 8;
      CRC32 crc = new CRC32();
      crc.update(bytes, header, payload);
      long stored = ((long) readInt(bytes, header + payload) << 32) | (readInt(bytes, header + payload + 4) & 0xffffffffL);
      if (crc.getValue() != stored) {
         throw new Db4oFileHeaderCorruptionException("Database file checksum mismatch: " + file);
      }
      try {
         return onBigStack(() -> {
            pendingFills.clear();
            try {
               Input in = new Input(bytes, header, payload);
               Snapshot s = new Snapshot();
               s.nextId = in.readVarLong(true);
               int count = in.readVarInt(true);
               for (int i = 0; i < count; i++) {
                  long id = in.readVarLong(true);
                  s.objects.put(id, kryo.readClassAndObject(in));
               }
               for (int i = pendingFills.size() - 1; i >= 0; i--) {
                  pendingFills.get(i).run();
               }
               return s;
            } finally {
               pendingFills.clear();
               kryo.reset();
            }
         });
      } catch (Db4oException e) {
         throw e;
      } catch (Throwable e) {
         throw new Db4oFileHeaderCorruptionException("Cannot read objects from " + file + ": " + e, e);
      }
   }

   /** Writes the snapshot and atomically replaces the file with it. */
   public void write(File file, Snapshot snapshot) {
      write(file, snapshot.nextId, writeOrder(snapshot.objects));
   }

   /**
    * Writes the objects, each after the stored objects it reaches where possible (Kryo writes
    * an object's not yet written references inline, recursively; in this order most references
    * are already written, which keeps that recursion shallow), and atomically replaces the file.
    */
   public synchronized void write(File file, final long nextId, final List<Map.Entry<Long, Object>> objects) {
      final byte[] payload;
      try {
         payload = onBigStack(() -> {
            try {
               Output out = new Output(64 * 1024, -1);
               out.writeVarLong(nextId, true);
               out.writeVarInt(objects.size(), true);
               for (Map.Entry<Long, Object> e : objects) {
                  out.writeVarLong(e.getKey(), true);
                  kryo.writeClassAndObject(out, e.getValue());
               }
               return out.toBytes();
            } finally {
               kryo.reset();
            }
         });
      } catch (Db4oException e) {
         throw e;
      } catch (Throwable e) {
         throw new Db4oException("Cannot serialise the objects for " + file + ": " + e, e);
      }
      CRC32 crc = new CRC32();
      crc.update(payload, 0, payload.length);
      long value = crc.getValue();
      byte[] head = new byte[MAGIC.length + 4];
      System.arraycopy(MAGIC, 0, head, 0, MAGIC.length);
      writeInt(head, MAGIC.length, VERSION);
      byte[] tail = new byte[8];
      writeInt(tail, 0, (int) (value >>> 32));
      writeInt(tail, 4, (int) value);
      writeAtomically(file, head, payload, tail);
   }

   /** The stored objects, each after the stored objects it reaches (depth-first post-order, cycles cut). */
   private static List<Map.Entry<Long, Object>> writeOrder(Map<Long, Object> stored) {
      IdentityHashMap<Object, Long> idOf = new IdentityHashMap<>();
      for (Map.Entry<Long, Object> e : stored.entrySet()) {
         idOf.put(e.getValue(), e.getKey());
      }
      IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<>();
      List<Map.Entry<Long, Object>> order = new ArrayList<>(idOf.size());
      ArrayDeque<Object> objects = new ArrayDeque<>();
      ArrayDeque<Iterator<Object>> pending = new ArrayDeque<>();
      for (Object root : stored.values()) {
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
                  objects.push(c);
                  pending.push(Graph.children(c).iterator());
               }
            } else {
               pending.pop();
               Object done = objects.pop();
               Long id = idOf.get(done);
               if (id != null) {
                  order.add(new AbstractMap.SimpleImmutableEntry<>(id, done));
               }
            }
         }
      }
      return order;
   }

   /** Copies a file, replacing the target atomically. */
   public static void copy(File from, File to) {
      File dir = to.getAbsoluteFile().getParentFile();
      if (dir != null && !dir.exists()) {
         dir.mkdirs();
      }
      File tmp = new File(to.getPath() + ".tmp");
      try (InputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(tmp)) {
         byte[] buffer = new byte[64 * 1024];
         int n;
         while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
         }
         out.getFD().sync();
      } catch (IOException e) {
         tmp.delete();
         throw new Db4oIOException("Cannot copy " + from + " to " + to, e);
      }
      rename(tmp, to);
   }

   private static void writeAtomically(File file, byte[]... parts) {
      File tmp = new File(file.getPath() + ".tmp");
      try (FileOutputStream out = new FileOutputStream(tmp)) {
         OutputStream o = out;
         for (byte[] part : parts) {
            o.write(part);
         }
         out.getFD().sync();
      } catch (IOException e) {
         tmp.delete();
         throw new Db4oIOException("Cannot write database file " + file, e);
      }
      rename(tmp, file);
   }

   private static void rename(File tmp, File target) {
      if (!tmp.renameTo(target)) {
         // renameTo replaces the target atomically on Linux/Android; elsewhere remove it first
         target.delete();
         if (!tmp.renameTo(target)) {
            throw new Db4oIOException("Cannot replace " + target + " with " + tmp);
         }
      }
   }

   private static int readInt(byte[] b, int off) {
      return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
   }

   private static void writeInt(byte[] b, int off, int v) {
      b[off] = (byte) (v >>> 24);
      b[off + 1] = (byte) (v >>> 16);
      b[off + 2] = (byte) (v >>> 8);
      b[off + 3] = (byte) v;
   }

   private static <T> T onBigStack(final Callable<T> task) throws Throwable {
      final Object[] result = new Object[1];
      final Throwable[] error = new Throwable[1];
      Thread t = new Thread(null, () -> {
         try {
            result[0] = task.call();
         } catch (Throwable e) {
            error[0] = e;
         }
      }, "db4o-stand-in-io", STACK_SIZE);
      t.start();
      boolean interrupted = false;
      while (true) {
         try {
            t.join();
            break;
         } catch (InterruptedException e) {
            interrupted = true;
         }
      }
      if (interrupted) {
         Thread.currentThread().interrupt();
      }
      if (error[0] != null) {
         throw error[0];
      }
      @SuppressWarnings("unchecked")
      T r = (T) result[0];
      return r;
   }

   /**
    * The app's classes are created without calling a constructor (as db4o does), so fields not
    * in the file (transient ones) keep Java defaults, and a constructor's field values cannot
    * survive a stored null. JDK classes, and collections and maps, are created by constructor.
    */
   private static final class Instantiators implements InstantiatorStrategy {

      private final InstantiatorStrategy plain = new StdInstantiatorStrategy();
      private final InstantiatorStrategy byConstructor = new DefaultInstantiatorStrategy(plain);

      @Override
      public <T> ObjectInstantiator<T> newInstantiatorOf(Class<T> type) {
         boolean construct = Graph.isJdk(type) || Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type);
         return (construct ? byConstructor : plain).newInstantiatorOf(type);
      }
   }

   /**
    * HashMap, HashSet, Hashtable and subclasses: entries are read first and put in once all
    * objects are complete, since keys' hash codes may depend on fields read later.
    */
   private final class HashSerializer extends Serializer<Object> {

      @Override
      public void write(Kryo k, Output out, Object o) {
         if (o instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) o;
            out.writeVarInt(map.size(), true);
            for (Map.Entry<?, ?> e : map.entrySet()) {
               k.writeClassAndObject(out, e.getKey());
               k.writeClassAndObject(out, e.getValue());
            }
         } else {
            Collection<?> c = (Collection<?>) o;
            out.writeVarInt(c.size(), true);
            for (Object e : c) {
               k.writeClassAndObject(out, e);
            }
         }
      }

      @Override
      @SuppressWarnings("unchecked")
      public Object read(Kryo k, Input in, Class<?> type) {
         final Object o = k.newInstance(type);
         k.reference(o);
         int n = in.readVarInt(true);
         if (o instanceof Map) {
            final Object[] kv = new Object[2 * n];
            for (int i = 0; i < kv.length; i++) {
               kv[i] = k.readClassAndObject(in);
            }
            pendingFills.add(() -> {
               Map<Object, Object> map = (Map<Object, Object>) o;
               for (int i = 0; i < kv.length; i += 2) {
                  map.put(kv[i], kv[i + 1]);
               }
            });
         } else {
            final Object[] elements = new Object[n];
            for (int i = 0; i < n; i++) {
               elements[i] = k.readClassAndObject(in);
            }
            pendingFills.add(() -> Collections.addAll((Collection<Object>) o, elements));
         }
         return o;
      }
   }

   /** Collections.unmodifiable* and synchronized* views: stored as a plain copy, wrapped again on reading. */
   private static final class WrapperSerializer extends Serializer<Object> {

      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public void write(Kryo k, Output out, Object o) {
         Object copy;
         if (o instanceof SortedMap) {
            copy = new TreeMap((SortedMap) o);
         } else if (o instanceof Map) {
            copy = new LinkedHashMap((Map) o);
         } else if (o instanceof SortedSet) {
            copy = new TreeSet((SortedSet) o);
         } else if (o instanceof Set) {
            copy = new LinkedHashSet((Set) o);
         } else {
            copy = new ArrayList((Collection) o);
         }
         k.writeClassAndObject(out, copy);
      }

      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public Object read(Kryo k, Input in, Class<?> type) {
         Object inner = k.readClassAndObject(in);
         boolean sync = type.getName().contains("Synchronized");
         if (NavigableMap.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedNavigableMap((NavigableMap) inner) : Collections.unmodifiableNavigableMap((NavigableMap) inner);
         } else if (SortedMap.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedSortedMap((SortedMap) inner) : Collections.unmodifiableSortedMap((SortedMap) inner);
         } else if (Map.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedMap((Map) inner) : Collections.unmodifiableMap((Map) inner);
         } else if (NavigableSet.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedNavigableSet((NavigableSet) inner) : Collections.unmodifiableNavigableSet((NavigableSet) inner);
         } else if (SortedSet.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedSortedSet((SortedSet) inner) : Collections.unmodifiableSortedSet((SortedSet) inner);
         } else if (Set.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedSet((Set) inner) : Collections.unmodifiableSet((Set) inner);
         } else if (List.class.isAssignableFrom(type)) {
            return sync ? Collections.synchronizedList((List) inner) : Collections.unmodifiableList((List) inner);
         }
         return sync ? Collections.synchronizedCollection((Collection) inner) : Collections.unmodifiableCollection((Collection) inner);
      }
   }
}
