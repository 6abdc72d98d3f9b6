/*
 * Holds a named workflow with a list of status entries and converts it to and from XML through
 * JiBX. The static JiBX_binding_* methods do the work for the binding: newinstance supplies the
 * object, test checks whether the reader is at this content, and marshal and unmarshal handle the
 * child elements. The instance methods marshal and unmarshal look up the registered marshaller or
 * unmarshaller by class name and hand this object to it. The status list is written and read
 * through JiBX_bindingMungeAdapter.
 */
package cz.mivonex.memo.schema.workflow;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class WorkflowType implements IUnmarshallable, IMarshallable {
	/**
	 * Names the binding factory class between pipe characters; JiBX reads this constant to find
	 * the binding for this class.
	 */
	public static final String JiBX_bindingList = "|cz.mivonex.memo.schema.workflow.JiBX_bindingFactory|";
	public String name;
	public List<StatusType> statuList = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<StatusType> getStatuList() {
		return statuList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatuList(List<StatusType> statuList) {
		this.statuList = statuList;
	}

	/**
	 * Writes the "name" element, then the status list through the adapter only when the list is
	 * non-null. The pushObject and popObject calls around it must stay paired.
	 */
	public static void JiBX_binding_marshal_1_0(WorkflowType type, MarshallingContext context) throws JiBXException {
		context.pushObject(type);
		context.element(0, "name", type.getName());
		List list = type.getStatuList();
		if (list != null) {
			cz.mivonex.memo.schema.workflow.JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_3(list, context);
		}
		context.popObject();
	}

	/**
	 * Reuses the instance it is given and only creates a new WorkflowType when that instance is
	 * null.
	 */
	public static WorkflowType JiBX_binding_newinstance_1_0(WorkflowType type, UnmarshallingContext context) {
		if (type == null) {
			type = new WorkflowType();
		}
		return type;
	}

	/**
	 * Returns true when the reader is at a "name" element or at content that the adapter's test
	 * accepts as a status list.
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext context) throws JiBXException {
		return context.isAt(null, "name") || cz.mivonex.memo.schema.workflow.JiBX_bindingMungeAdapter.JiBX_binding_test_1_0(context);
	}

	/**
	 * Reads "name" first, then the status list only if the adapter's test matches. When no status
	 * list follows, list stays null and setStatuList stores null in place of the empty ArrayList
	 * the field started with.
	 */
	public static WorkflowType JiBX_binding_unmarshal_1_0(WorkflowType type, UnmarshallingContext context)
			throws JiBXException {
		context.pushTrackedObject(type);
		List list = null;
		type.setName(context.parseElementText(null, "name"));
		if (cz.mivonex.memo.schema.workflow.JiBX_bindingMungeAdapter.JiBX_binding_test_1_0(context)) {
			list = cz.mivonex.memo.schema.workflow.JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_0(type.getStatuList(),
					context);
			cz.mivonex.memo.schema.workflow.JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_2(list, context);
		}
		type.setStatuList(list);
		context.popObject();
		return type;
	}

	@Override
	public String JiBX_className() {
		return "cz.mivonex.memo.schema.workflow.WorkflowType";
	}

	@Override
	public String JiBX_getName() {
		return "cz.mivonex.memo.schema.workflow.WorkflowType";
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller("cz.mivonex.memo.schema.workflow.WorkflowType").marshal(this, ctx);
	}

	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller("cz.mivonex.memo.schema.workflow.WorkflowType").unmarshal(this, ctx);
	}
}
