/*
 * Holds a helper request for a constraint solver State: its helper type, a target HelperWidget
 * assigned later, and an argument list built by addArguments, which returns this so calls can be
 * chained.
 */
package cz.mivonex.memo;

import androidx.constraintlayout.solver.widgets.HelperWidget;
import androidx.constraintlayout.solver.state.State;
import java.util.ArrayList;

public class Request {
	public ArrayList<Object> arguments = new ArrayList<Object>();
	public final State.Helper type; 
	public final State mState;
	public HelperWidget target;
	
	public Request(State state, State.Helper type) {
		mState = state;
		this.type = type;
	}
	
	public void setTarget(HelperWidget target){
		this.target = target;
	}

	public HelperWidget getTarget() {
		return target;
	}

	/**
	 * Appends in the given order; duplicates and nulls are kept.
	 */
	public Request addArguments(Object ... objects){
		for (Object object : objects) {
			arguments.add(object);
		}
		return this;
	}

	public State.Helper getType() {
		return type;
	}

	public void apply() {
		
	}
	
}
