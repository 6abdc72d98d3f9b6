package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.StringReader;
import java.io.StringWriter;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Import and export: the SuperMemo XML collection through its JiBX binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImportExportTest {

   private static final String SUPERMEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
         + "<SuperMemoCollection><Count>2</Count>"
         + "<SuperMemoElement><ID>1</ID><Title>Animals</Title><Type>Topic</Type>"
         + "<SuperMemoElement><ID>2</ID><Type>Item</Type>"
         + "<Content><Question>dog</Question><Answer>pes</Answer></Content>"
         + "<LearningData><Interval>4</Interval><Repetitions>2</Repetitions><Lapses>1</Lapses>"
         + "<LastRepetition>01.02.2020</LastRepetition><AFactor>3.5</AFactor><UFactor>2.1</UFactor></LearningData>"
         + "</SuperMemoElement></SuperMemoElement></SuperMemoCollection>";

   private static SuperMemoCollection read(String xml) throws Exception {
      IBindingFactory factory = BindingDirectory.getFactory(SuperMemoCollection.class);
      return (SuperMemoCollection) factory.createUnmarshallingContext().unmarshalDocument(new StringReader(xml));
   }

   @Test
   public void superMemoCollectionIsReadAndWritten() throws Exception {
      SuperMemoCollection collection = read(SUPERMEMO);
      assertEquals(2, collection.getCount());
      SuperMemoItem topic = collection.getSuperMemoElement();
      assertEquals(ElementType2.TOPIC, topic.getType());
      assertEquals("Animals", topic.getTitle());
      SuperMemoItem item = topic.getChildren().get(0);
      assertEquals(2, item.getID());
      assertNull(item.getTitle());
      assertEquals("pes", item.getContent().getAnswer());
      assertEquals(4, item.getLearningData().getInterval());
      assertEquals(1, item.getLearningData().getLapses());
      assertEquals("3.5", item.getLearningData().getAFactor());

      item.getContent().setAnswer("pes, pejsek");
      StringWriter out = new StringWriter();
      IMarshallingContext context = BindingDirectory.getFactory(SuperMemoCollection.class).createMarshallingContext();
      context.setOutput(out);
      context.marshalDocument(collection);

      SuperMemoItem written = read(out.toString()).getSuperMemoElement().getChildren().get(0);
      assertEquals("pes, pejsek", written.getContent().getAnswer());
      assertEquals("dog", written.getContent().getQuestion());
      assertEquals(2, written.getLearningData().getRepetitions());
   }
}
