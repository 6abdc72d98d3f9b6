/*
 * Tests AppContextConfig built from /container/containerTest.xml under Robolectric. setUp sets
 * system properties and then builds a fresh context for each test, and tearDown closes it. The
 * first test expects the container.test.text property to end up in Holder.text. The nested classes
 * are bean types the XML is expected to use: Holder receives a constructor value, properties and
 * @Inject fields, ContainerFactory is a FactoryBean that opens a db4o file, and Greeting is
 * injected by type.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.springframework.beans.factory.FactoryBean;

/**
 * The bean container: AppContextConfig, built by SpringContext from XML.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContainerTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   public static class Greeting {
      public final String text;

      public Greeting(String text) {
         this.text = text;
      }
   }

   public static class ContainerFactory implements FactoryBean<ObjectContainer> {
      public String fileName;

      @Override
      public ObjectContainer getObject() {
         // Opens a new db4o container from fileName; the first test checks that closing the
         // context also closes this container.
         return Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(), fileName);
      }

      @Override
      public Class<?> getObjectType() {
         return ObjectContainer.class;
      }
   }

   public static class Holder {
      public final int count;
      public String text;
      public List<Integer> numbers;
      public Set<String> tags;
      public Map<String, Long> sizes;
      public List<String> names;
      /**
       * No name given, so this field is filled by type from the Greeting bean, which the test
       * expects to hold the text hello.
       */
      @Inject
      public Greeting greeting;
      /**
       * Looked up by the bean name names; the test expects the same instance that the names
       * property holds.
       */
      @Inject(name = "names")
      public Object namesByName;

      public Holder(int count) {
         this.count = count;
      }
   }

   public AppContextConfig context;

   @Before
   public void setUp() throws Exception {
      // Only the ANDROID profile is active, so the serverOnly bean is expected to fail to be
      // created.
      System.setProperty("spring.profiles.active", "ANDROID");
      System.setProperty("container.test.text", "from property");
      // A file inside the temporary folder, so each test writes a database file of its own.
      System.setProperty("repository.file", new File(folder.getRoot(), "memo.db").getAbsolutePath());
      context = new AppContextConfig("/container/containerTest.xml");
   }

   @After
   public void tearDown() {
      // In beansComeFromTheXmlByTypeAndByName the context has already been closed, so close runs
      // twice there.
      context.close();
   }

   @Test
   public void beansComeFromTheXmlByTypeAndByName() {
      Holder holder = context.getBean(Holder.class);
      // By-type and by-name lookups must return one shared instance.
      assertSame(holder, context.getBeanByName("holder"));
      assertEquals(7, holder.count);
      assertEquals("from property", holder.text);
      assertEquals(Arrays.asList(1, 2), holder.numbers);
      assertEquals(new LinkedHashSet<>(Arrays.asList("a", "b")), holder.tags);
      assertEquals(Long.valueOf(100), holder.sizes.get("big"));
      assertEquals(Arrays.asList("first", "second"), holder.names);
      assertSame(holder.names, holder.namesByName);
      assertEquals("hello", holder.greeting.text);

      ObjectContainer objectContainer = (ObjectContainer) context.getBeanByName("objectContainer");
      assertFalse(objectContainer.ext().isClosed());
      context.close();
      // Closing the context must close the container that the factory bean produced.
      assertTrue(objectContainer.ext().isClosed());
   }

   @Test
   public void unknownBeansInactiveProfilesAndUnsetPlaceholdersFail() {
      try {
         context.getBeanByName("serverOnly");
         fail();
      } catch (BeanCreationFailure expected) {
      }
      try {
         // The XML is expected to hold no Runnable bean, so the lookup by type fails.
         context.getBean(Runnable.class);
         fail();
      } catch (BeanCreationFailure expected) {
      }
      try {
         // The constructor itself must fail, and the BeanException message must name the rule that
         // either value or ref is required.
         new AppContextConfig("/container/missingPlaceholder.xml");
         fail();
      } catch (Exception expected) {
         assertTrue(expected instanceof BeanException);
         assertTrue(expected.getMessage().contains("Either 'value' or 'ref'"));
      }
   }
}
