% Arrow style: plain MetaPost's heads. drawwhitearrow and drawdblwharrow draw as drawarrow and
% drawdblarrow do, with each head filled white and outlined. The other fl_ files input this one
% and give the head a shape of their own.
def drawwhitearrow expr p = _apth:=p; _finwharr enddef;
def _finwharr text t =
  draw _apth t;
  fill arrowhead _apth withcolor white;
  draw arrowhead _apth t;
enddef;
def drawdblwharrow expr p = _apth:=p; _findblwharr enddef;
def _findblwharr text t =
  _finwharr t;
  fill arrowhead reverse _apth withcolor white;
  draw arrowhead reverse _apth t;
enddef;
