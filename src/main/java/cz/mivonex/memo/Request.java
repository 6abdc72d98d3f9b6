package cz.mivonex.memo;

import java.util.ArrayList;

public class Request {
	public ArrayList<Object> arguments = new ArrayList<Object>();
	public final ListState.ItemType type; 
	public final ListState mState;
	public Element2 target;
	
	public Request(ListState state, ListState.ItemType type) {
		mState = state;
		this.type = type;
	}
	
	public void setTarget(Element2 target){
		this.target = target;
	}

	public Element2 getTarget() {
		return target;
	}

	/**
	 * Appends in the given order and returns this, so calls can be chained.
	 */
	public Request addArguments(Object ... objects){
		for (Object object : objects) {
			arguments.add(object);
		}
		return this;
	}

	public ListState.ItemType getType() {
		return type;
	}

	public void apply() {
		
	}
	
}
